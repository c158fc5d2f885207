/*
 * Exercises the static InitPopWindow builders against one AboutCouShuActivity: the photo and share
 * popups, the date, single-choice and address pickers, and the tips, example-image, pay-success
 * and shop-review dialogs. Effects are read through Robolectric shadows: the latest popup or
 * dialog, the text views the pickers write to, and the intents the activity starts. Popups are
 * read only after layout has given their panel a position, because the tap checks measure from
 * that position.
 */
package com.example.makeupproject.base;

import static com.example.makeupproject.me.PersonDataActivityTest.find;
import static com.example.makeupproject.me.PersonDataActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.AboutCouShuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitPopWindowTest {
    /**
     * Declared before the activity field, so reading SERVER starts the server before the activity
     * is built.
     */
    private final String server = TestSupport.SERVER;
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(AboutCouShuActivity.class).setup().get();

    /**
     * The most recently shown PopupWindow anywhere in the application, as tracked by Robolectric.
     */
    private static PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The latest popup's view, once laid out. */
    private static View popup() {
        View root = latest().getContentView();
        // pop_layout only gets a nonzero top once the looper has run layout; tap coordinates are
        // taken relative to it.
        TestSupport.waitUntil(() -> root.findViewById(R.id.pop_layout).getTop() > 0);
        return root;
    }

    /**
     * A down and an up event at the same point make one tap; x is fixed at 10 because only the
     * vertical position matters here.
     */
    private static void tap(View root, int y) {
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void photoAndSharePopupsStartTheirActionAndCloseOnCancelOrATapAbove() {
        InitPopWindow.initPhotoPopupWindow(activity, null);
        popup().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The camera choice starts ACTION_IMAGE_CAPTURE with request code 1; action and code are
        // concatenated so one assert covers both.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 1, started.intent.getAction() + started.requestCode);
        // Once the choice is made, the window alpha is back at 1, undoing the dimming.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        InitPopWindow.initPhotoPopupWindow(activity, null);
        popup().findViewById(R.id.tv_album).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        // The album choice starts ACTION_PICK with request code 2.
        assertEquals(Intent.ACTION_PICK + 2, started.intent.getAction() + started.requestCode);

        // Cleared so the null check after cancel sees only what cancel itself starts.
        shadowOf(activity).clearNextStartedActivities();
        InitPopWindow.initPhotoPopupWindow(activity, null);
        PopupWindow photo = latest();
        // While the popup shows, the activity window is dimmed to alpha 0.8.
        assertEquals(0.8f, activity.getWindow().getAttributes().alpha, 0);
        popup().findViewById(R.id.tv_cancel).performClick();
        assertFalse(photo.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        InitPopWindow.initViewSharePopWindow(activity, "0", "http://share.example/s");
        PopupWindow share = latest();
        View root = popup();
        assertEquals("分享至", shown(root, R.id.tv_right));
        int top = root.findViewById(R.id.pop_layout).getTop();
        // A tap 5 px below the panel's top lands inside it and must leave the popup open; a tap 5
        // px above lands outside and must dismiss it.
        tap(root, top + 5);
        assertTrue(share.isShowing());
        tap(root, top - 5);
        assertFalse(share.isShowing());
    }

    @Test
    public void pickersWriteThePickedValueIntoTheTextView() {
        TextView tv = new TextView(activity);
        // Before anything is picked, the text view shows the prompt.
        InitPopWindow.initTimePopupWindow(activity, tv, "2020-01-01", "2040-12-31");
        assertEquals("请选择日期", tv.getText().toString());
        View date = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so month 1 is February and the result is
        // "2030-02-03".
        find(date, DatePicker.class).updateDate(2030, 1, 3);
        text(date, "确定").performClick();
        assertEquals("2030-02-03", tv.getText().toString());
        // Reopening must start from the date already in the text view, and cancelling must leave
        // that text unchanged.
        InitPopWindow.initTimePopupWindow(activity, tv, "2020-01-01", "2040-12-31");
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(2030, find(again.getWindow().getDecorView(), DatePicker.class).getYear());
        again.cancel();
        assertEquals("2030-02-03", tv.getText().toString());

        // The fourth argument preselects its entry: "到付" is index 1 of the array.
        InitPopWindow.initSinglePickerPopWindow(activity, new String[]{"包邮", "到付", "自提"}, "请选择运费", "到付", tv);
        AlertDialog single = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find(single.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(1, wheel.getValue());
        // Moving the wheel to index 2 and confirming must write that entry, "自提".
        wheel.setValue(2);
        single.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work the click posted run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自提", tv.getText().toString());

        // Confirming without touching the picker must write the preset province, city and district
        // joined with "/".
        InitPopWindow.initAddressPopupWindow(activity, tv, null, "广东省", "深圳市", "南山区");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省/深圳市/南山区", tv.getText().toString());
    }

    @Test
    public void dialogsDialShowAndConfirmTheReviewFromAWorkerThread() {
        shadowOf(activity).clearNextStartedActivities();
        // With "phone" as the last argument, confirming must dial the number in the message; the
        // message reads it back with a prefix.
        InitPopWindow.initTipsPopWindow(activity, "联系买家", "13800000000", "phone");
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您确定拨打：13800000000", shown(tips.getWindow().getDecorView(), R.id.tv_message));
        tips.findViewById(R.id.tv_sure).performClick();
        assertFalse(tips.isShowing());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The dial intent carries a tel: URI built from that number.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000000", dial.getAction() + " " + dial.getDataString());
        InitPopWindow.initTipsPopWindow(activity, "提示", "确认删除吗", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // With an empty last argument, confirming only closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        InitPopWindow.initViewExamplesPopWindow(activity, R.drawable.card, 150, 100);
        // The image height follows from the given size: for 150 by 100 the image view must be 200
        // high.
        assertEquals(200, ShadowDialog.getLatestDialog().findViewById(R.id.iv_img).getLayoutParams().height);
        InitPopWindow.initViewPaySuccessPopWindow(activity, "12.50", "http://share.example/p");
        Dialog paid = ShadowDialog.getLatestDialog();
        // The amount is shown exactly as passed, with no reformatting.
        assertEquals("12.50", shown(paid.getWindow().getDecorView(), R.id.tv_num));
        paid.findViewById(R.id.iv_cancel).performClick();
        assertFalse(paid.isShowing());

        // The review dialog is requested from a non-UI thread, so the builder has to get it onto
        // the main thread; the test idles the looper until it appears.
        Thread worker = new Thread(() -> InitPopWindow.initPopShopReviewWindow(activity));
        worker.setDaemon(true);
        worker.start();
        // Compared with paid so the earlier dialog is not mistaken for the new one.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != paid && ShadowDialog.getLatestDialog().isShowing());
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.btn).performClick();
        TestSupport.waitUntil(() -> !review.isShowing());
        // Confirming the review must also finish the activity.
        assertTrue(activity.isFinishing());
        // Waited on so the worker does not outlive the test; being a daemon, a stuck worker still
        // cannot keep the JVM alive.
        TestSupport.waitUntil(() -> !worker.isAlive());
    }
}
