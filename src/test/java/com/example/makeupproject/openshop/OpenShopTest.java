package com.example.makeupproject.openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.myshop.OpenShopActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {
    private final String server = TestSupport.SERVER;

    /** The device's media store: the camera's picture is inserted into it, the album's read from it. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri item = Uri.withAppendedPath(uri, String.valueOf(System.nanoTime()));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerOutputStream(item, bytes);
            resolver.registerInputStreamSupplier(item, () -> new ByteArrayInputStream(bytes.toByteArray()));
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static OpenShopActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(OpenShopActivity.class, intent).setup().get();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the picture, then the camera (request 1, a Bitmap in "data") or the album (request 2, a content Uri). */
    private static void photo(Activity a, int id, boolean camera) throws Exception {
        a.findViewById(id).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tv_camera : R.id.tv_album).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            data.putExtra("data", bitmap);
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data.setData(uri);
        }
        Drawable before = ((ImageView) a.findViewById(id)).getDrawable();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        Drawable after = ((ImageView) a.findViewById(id)).getDrawable();
        assertNotNull(after);
        assertNotSame(before, after);
    }

    private static void fillPerson(Activity a) throws Exception {
        text(a, R.id.et_shop_name, "小店");
        text(a, R.id.et_real_name, "张三");
        text(a, R.id.et_phone, "13900000000");
        a.findViewById(R.id.tv_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u666e\u901a\u5546\u54c1", text(a, R.id.tv_select));
    }

    private static JsonObject stored(Activity a) {
        AppUser user = (AppUser) new SharedPreferencesUtils(a, "data").getBean(a, "userData");
        Map<String, String> form = new HashMap<>();
        form.put("token", user.getToken());
        return TestSupport.post("coushu/1.0/app/user/getuserinfo", form).getAsJsonObject("result");
    }

    @Test
    public void personalApplicationReachesReview() throws Exception {
        TestSupport.signIn("13950000001");
        OpenShopActivity a = open("person");
        assertEquals("\u4e2a\u4eba\u5e97\u94fa\u7533\u8bf7", text(a, R.id.tv_title));
        fillPerson(a);
        photo(a, R.id.iv_card_person, true);
        photo(a, R.id.iv_card_guo, false);
        a.findViewById(R.id.cb_read).performClick();
        a.findViewById(R.id.btn_open).performClick();

        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
        JsonObject user = stored(a);
        assertEquals("3", user.get("type").getAsString());
        assertEquals("小店", user.get("shopname").getAsString());
        assertEquals("0", user.get("maincategoryid").getAsString());
        assertTrue(user.get("idzimg").getAsString().startsWith("http"));
        assertTrue(user.get("idfimg").getAsString().startsWith("http"));
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.btn).performClick();
        assertFalse(review.isShowing());
        assertTrue(a.isFinishing());
    }
}
