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
import android.view.View;
import android.widget.CheckBox;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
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

    private static void tap(Dialog dialog, String label) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static void review(String phone, String pass) {
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("pass", pass);
        form.put("reason", "照片不清晰");
        TestSupport.post("coushu/1.0/platform/reviewshop", form);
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

    @Test
    public void missingAgreementFieldOrPhotoStopsWithToast() throws Exception {
        TestSupport.signIn("13950000002");
        OpenShopActivity a = open("person");
        a.findViewById(R.id.btn_open).performClick();
        assertEquals("\u8bf7\u540c\u610f\u76f8\u5173\u534f\u8bae\uff01", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_read).performClick();
        fillPerson(a);
        text(a, R.id.et_real_name, " ");
        ShadowToast.reset();
        a.findViewById(R.id.btn_open).performClick();
        assertEquals("\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01", ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_real_name, "张三");
        photo(a, R.id.iv_card_person, true);
        ShadowToast.reset();
        a.findViewById(R.id.btn_open).performClick();
        assertEquals("\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01", ShadowToast.getTextOfLatestToast());
        assertEquals("0", stored(a).get("type").getAsString());
    }

    @Test
    public void enterpriseNeedsCodeDateAndLicenceAndIsRefilledAfterRejection() throws Exception {
        TestSupport.signIn("13950000003");
        OpenShopActivity a = open("qiye");
        assertEquals("\u4f01\u4e1a\u5e97\u94fa\u7533\u8bf7", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sl_qiye).getVisibility());
        fillPerson(a);
        photo(a, R.id.iv_card_person, true);
        photo(a, R.id.iv_card_guo, true);
        a.findViewById(R.id.cb_read).performClick();
        String missing = "\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01";
        a.findViewById(R.id.btn_open).performClick();
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_code, "91110000MA01");
        a.findViewById(R.id.rl_time).performClick();
        assertEquals("请选择日期", text(a, R.id.tv_time));
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(a, R.id.tv_time));
        ShadowToast.reset();
        a.findViewById(R.id.btn_open).performClick();
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_longtime).performClick();
        assertFalse(a.findViewById(R.id.rl_time).isEnabled());
        a.findViewById(R.id.cb_longtime).performClick();
        assertTrue(a.findViewById(R.id.rl_time).isEnabled());
        a.findViewById(R.id.cb_longtime).performClick();
        photo(a, R.id.iv_business_license, false);
        a.findViewById(R.id.btn_open).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
        JsonObject user = stored(a);
        assertEquals("5", user.get("type").getAsString());
        assertEquals("91110000MA01", user.get("creditcode").getAsString());
        assertEquals("1", user.get("buslicense").getAsString());
        assertTrue(user.get("buslicenseimg").getAsString().startsWith("http"));

        review("13950000003", "0");
        OpenShopActivity again = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
        TestSupport.waitUntil(() -> "91110000MA01".equals(text(again, R.id.et_code)));
        assertEquals("小店", text(again, R.id.et_shop_name));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_longtime)).isChecked());
        assertFalse(again.findViewById(R.id.rl_time).isEnabled());
    }
}
