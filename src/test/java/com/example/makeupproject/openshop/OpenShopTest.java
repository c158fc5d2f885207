/*
 * Drives the shop-opening flow under Robolectric. Helpers open OpenShopActivity with a type extra,
 * fill its text fields, pick the category from its dialog, answer camera or album photo requests,
 * and submit; each step checks the toasts, dialogs and started activities. After a submission,
 * stored() fetches the user record from the server, so the assertions check what was saved rather
 * than what the screen shows. Every test signs in first, because stored() needs the token saved
 * under "userData". review() posts a platform decision between submissions, and that decision
 * changes which screen goShop() starts next.
 */
package com.example.makeupproject.openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.WebViewActivity;
import com.example.makeupproject.activity.me.myshop.MyShopActivity;
import com.example.makeupproject.activity.me.myshop.OpenResultActivity;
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

/** Opening a shop: the type popup, the application form and the result screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {
    /**
     * Toast the tests expect whenever a required field or photo is absent: a missing ID photo, a
     * blank name, or missing enterprise details.
     */
    private static final String MISSING = "\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01";
    private final String server = TestSupport.SERVER;

    /** The device's media store: the camera's picture is inserted into it, the album's read from it. */
    public static class Media extends ContentProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets its own path segment from the clock. The input supplier reads
            // bytes.toByteArray() lazily on every open, so whatever photo() writes through
            // openOutputStream after the insert is exactly what a later openInputStream on the
            // same Uri returns.
            Uri item = Uri.withAppendedPath(uri, String.valueOf(System.nanoTime()));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerOutputStream(item, bytes);
            resolver.registerInputStreamSupplier(item, () -> new ByteArrayInputStream(bytes.toByteArray()));
            return item;
        }

        /**
         * The other operations are inert: query answers null, delete and update report zero rows,
         * and every item reports an image/jpeg type.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI uses the "media" authority, so registering
        // before each test routes the insert in photo() into Media.insert.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static OpenShopActivity open(Intent intent) {
        OpenShopActivity a = Robolectric.buildActivity(OpenShopActivity.class, intent).setup().get();
        // Clears whatever setup launched, so each later getNextStartedActivity sees only what the
        // test's own taps start.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void submit(Activity a, String toast) {
        // Resetting first means the latest toast can only come from this tap; otherwise a toast
        // left over from an earlier submission could satisfy the assertion.
        ShadowToast.reset();
        tap(a, R.id.btn_open);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the picture, then the camera (request 1, a Bitmap in "data") or the album (request 2, a content Uri). */
    private static void photo(Activity a, int id, boolean camera) throws Exception {
        // Tapping the picture opens a popup window, and the camera or album entry in it starts a
        // request for a result, which is answered below.
        a.findViewById(id).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tv_camera : R.id.tv_album).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, request.getAction());
        // The camera path hands over this 8x8 bitmap in the "data" extra. The album path writes it
        // as PNG to a fresh media Uri and hands over only the Uri, so the activity has to read the
        // stream.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent data = new Intent().putExtra("data", bitmap);
        if (!camera) {
            Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data = new Intent().setData(uri);
        }
        // The drawable is captured first so the assertion proves the result replaced the picture,
        // not merely that some picture was already there.
        Drawable before = ((ImageView) a.findViewById(id)).getDrawable();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        Drawable shown = ((ImageView) a.findViewById(id)).getDrawable();
        assertTrue(shown != null && shown != before);
    }

    private static void fillPerson(Activity a) throws Exception {
        text(a, R.id.et_shop_name, "小店");
        text(a, R.id.et_real_name, "张三");
        text(a, R.id.et_phone, "13900000000");
        tap(a, R.id.tv_select);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking the dialog's positive button accepts its default choice. Idling the main looper
        // runs the posted update to tv_select before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u666e\u901a\u5546\u54c1", text(a, R.id.tv_select));
    }

    /** The form of the type with the personal part and both ID photos (camera, album) filled in. */
    private static OpenShopActivity filled(String type) throws Exception {
        // The front ID photo comes from the camera and the other from the album, so one filled
        // form exercises both result paths.
        OpenShopActivity a = open(new Intent().putExtra("type", type));
        fillPerson(a);
        photo(a, R.id.iv_card_person, true);
        photo(a, R.id.iv_card_guo, false);
        return a;
    }

    /** Submits behind the loading dialog and waits for the review dialog. */
    private static Dialog send(Activity a) {
        // The loading dialog must be showing right after the tap. waitUntil then polls until a
        // dialog holding R.id.btn appears, which marks the server's reply, and by then the loading
        // dialog must be dismissed.
        tap(a, R.id.btn_open);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
        assertFalse(loading.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void review(String phone, String pass) {
        // In these tests a pass of "0" leads to the rejection screen and "1" leads to
        // MyShopActivity. The reason text is what the rejected result screen later echoes.
        TestSupport.post("coushu/1.0/platform/reviewshop", Map.of("phone", phone, "pass", pass, "reason", "照片不清晰"));
    }

    /** Taps 开通店铺 on 我的 once it has refreshed the user (the phone is masked then). */
    private static MainActivity goShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tv_me);
        // The masked phone shows that the user refresh has finished. Tapping earlier could route
        // on the user's state from before the refresh.
        TestSupport.waitUntil(() -> text(main, R.id.tv_login).contains("****"));
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.ll_goShop);
        return main;
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static JsonObject stored(Activity a) {
        // Reads the AppUser saved by signing in and asks the server for that token's current info,
        // so fields like type, shopname and image URLs reflect the server's record.
        AppUser user = (AppUser) new SharedPreferencesUtils(a, "data").getBean(a, "userData");
        return TestSupport.post("coushu/1.0/app/user/getuserinfo", Map.of("token", user.getToken())).getAsJsonObject("result");
    }

    @Test
    public void openShopPopupStartsEitherForm() {
        TestSupport.signIn("13950000004");
        // A fresh MainActivity is built for each option because any tap dismisses the popup.
        // Cancel must start nothing, and the other two must start the form with "person" or "qiye"
        // as its type.
        for (int id : new int[]{R.id.ll_op_shop_person, R.id.ll_op_shop_qiye, R.id.iv_cancel}) {
            MainActivity main = goShop();
            Dialog popup = ShadowDialog.getLatestDialog();
            popup.findViewById(id).performClick();
            assertFalse(popup.isShowing());
            Intent started = shadowOf(main).getNextStartedActivity();
            if (id == R.id.iv_cancel) {
                assertNull(started);
            } else {
                assertEquals(OpenShopActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(id == R.id.ll_op_shop_person ? "person" : "qiye", started.getStringExtra("type"));
            }
        }
    }

    @Test
    public void personalApplicationReachesReview() throws Exception {
        TestSupport.signIn("13950000001");
        OpenShopActivity a = filled("person");
        assertEquals("\u4e2a\u4eba\u5e97\u94fa\u7533\u8bf7", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.sl_qiye).getVisibility());
        tap(a, R.id.tv_card_look);
        // The card-preview dialog's image is expected to be 448 pixels wide.
        assertEquals(448, ShadowDialog.getLatestDialog().findViewById(R.id.iv_img).getLayoutParams().width);
        tap(a, R.id.tv_agreement);
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("\u6765\u51d1\u6570\u5e73\u53f0\u5408\u4f5c\u534f\u8bae", agreement.getStringExtra("title"));
        tap(a, R.id.cb_read);
        Dialog review = send(a);
        JsonObject user = stored(a);
        // A personal submission leaves the server type at "3". The category accepted with the
        // dialog's default button is stored as "0", and both ID images are stored as URLs.
        assertEquals("3", user.get("type").getAsString());
        assertEquals("小店", user.get("shopname").getAsString());
        assertEquals("0", user.get("maincategoryid").getAsString());
        assertTrue(user.get("idzimg").getAsString().startsWith("http"));
        assertTrue(user.get("idfimg").getAsString().startsWith("http"));
        // The review dialog's button both dismisses the dialog and finishes the form.
        review.findViewById(R.id.btn).performClick();
        assertFalse(review.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingAgreementFieldOrPhotoStopsWithToast() throws Exception {
        TestSupport.signIn("13950000002");
        OpenShopActivity a = open(new Intent().putExtra("type", "person"));
        fillPerson(a);
        photo(a, R.id.iv_card_person, true);
        tap(a, R.id.cb_read);
        // The agreement is checked but the second ID photo is missing, so the missing-field toast
        // shows.
        submit(a, MISSING);
        photo(a, R.id.iv_card_guo, true);
        // With both photos in place, this tap unchecks the agreement box, so the next submission
        // is stopped by the agreement toast instead.
        tap(a, R.id.cb_read);
        submit(a, "\u8bf7\u540c\u610f\u76f8\u5173\u534f\u8bae\uff01");
        tap(a, R.id.cb_read);
        // A name of only a space counts as empty. After three refused submissions the server type
        // is still "0", so nothing was sent.
        text(a, R.id.et_real_name, " ");
        submit(a, MISSING);
        assertEquals("0", stored(a).get("type").getAsString());
    }

    @Test
    public void enterpriseNeedsCodeDateAndLicenceAndIsRefilledAfterRejection() throws Exception {
        TestSupport.signIn("13950000003");
        OpenShopActivity a = filled("qiye");
        assertEquals("\u4f01\u4e1a\u5e97\u94fa\u7533\u8bf7", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sl_qiye).getVisibility());
        tap(a, R.id.cb_read);
        // The enterprise form also needs the credit code, the date and the licence photo. Even
        // with the code and date set, the submission at 258 still fails until the licence photo is
        // added.
        submit(a, MISSING);
        text(a, R.id.et_code, "91110000MA01");
        tap(a, R.id.rl_time);
        ArrayList<View> sure = new ArrayList<>();
        // The date picker's confirm button is found by its text; confirming without changing the
        // picker writes today's date as yyyy-MM-dd.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(a, R.id.tv_time));
        submit(a, MISSING);
        // The long-term box disables the date row and unchecking re-enables it. The third tap
        // leaves it checked, which the server stores as buslicense "1".
        tap(a, R.id.cb_longtime);
        assertFalse(a.findViewById(R.id.rl_time).isEnabled());
        tap(a, R.id.cb_longtime);
        assertTrue(a.findViewById(R.id.rl_time).isEnabled());
        tap(a, R.id.cb_longtime);
        photo(a, R.id.iv_business_license, false);
        send(a);
        JsonObject user = stored(a);
        assertEquals("5", user.get("type").getAsString());
        assertEquals("91110000MA01", user.get("creditcode").getAsString());
        assertEquals("1", user.get("buslicense").getAsString());
        assertTrue(user.get("buslicenseimg").getAsString().startsWith("http"));

        review("13950000003", "0");
        // With no type extra and a rejected application, the form refills itself from the server.
        // The wait ends once the credit code arrives, and the long-term box and disabled date row
        // come back too. Resubmitting without new photos keeps the same licence image URL.
        OpenShopActivity again = open(new Intent());
        TestSupport.waitUntil(() -> "91110000MA01".equals(text(again, R.id.et_code)));
        assertEquals("小店", text(again, R.id.et_shop_name));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_longtime)).isChecked());
        assertFalse(again.findViewById(R.id.rl_time).isEnabled());
        tap(again, R.id.cb_read);
        send(again);
        assertEquals("5", stored(again).get("type").getAsString());
        assertEquals(user.get("buslicenseimg"), stored(again).get("buslicenseimg"));
    }

    @Test
    public void resultFollowsTheReview() throws Exception {
        String phone = "13950000005";
        TestSupport.signIn(phone);
        OpenShopActivity a = filled("person");
        tap(a, R.id.cb_read);
        send(a);

        // While the application awaits review, 开通店铺 starts the result screen with the pending text
        // and no button.
        assertEquals(OpenResultActivity.class.getName(), started(goShop()));
        OpenResultActivity result = Robolectric.buildActivity(OpenResultActivity.class).setup().get();
        assertEquals("已提交，系统审核中", text(result, R.id.tv_text));
        assertEquals(View.GONE, result.findViewById(R.id.btn).getVisibility());

        review(phone, "0");
        assertEquals(OpenResultActivity.class.getName(), started(goShop()));
        OpenResultActivity rejected = Robolectric.buildActivity(OpenResultActivity.class).setup().get();
        assertEquals("未通过，请重新提交信息", text(rejected, R.id.tv_text));
        assertEquals("拒绝原因：照片不清晰", text(rejected, R.id.tv_desc));
        // Cleared so the next started activity is the one launched by the retry button.
        shadowOf(rejected).clearNextStartedActivities();
        tap(rejected, R.id.btn);
        assertTrue(rejected.isFinishing());
        // The result screen's intent reopens the personal form, which refills the saved name from
        // the server. After resubmitting, the type is "3" again, and approval then routes to
        // MyShopActivity.
        OpenShopActivity again = open(shadowOf(rejected).getNextStartedActivity());
        assertEquals("\u4e2a\u4eba\u5e97\u94fa\u7533\u8bf7", text(again, R.id.tv_title));
        TestSupport.waitUntil(() -> "张三".equals(text(again, R.id.et_real_name)));
        tap(again, R.id.cb_read);
        send(again);
        assertEquals("3", stored(again).get("type").getAsString());

        review(phone, "1");
        assertEquals(MyShopActivity.class.getName(), started(goShop()));
    }
}
