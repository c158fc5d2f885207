/*
 * Drives PersonDataActivity for a signed-in user and checks what reached the server by fetching
 * the profile again with that user's token. The nickname field is debounced, so it is sent only
 * after two quiet seconds following the last edit. Sex, birthday, region and avatar are set
 * through the pickers, a date dialog and the photo popup, and a second activity must load them all
 * back. text and find are public because InitPopWindowTest reuses them.
 */
package com.example.makeupproject.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.PersonDataActivity;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonDataActivityTest {
    private final String server = TestSupport.SERVER;

    /** The profile field as the stand-in stored it. */
    private static String stored(PersonDataActivity activity, String name) {
        // Reads the profile outside the app; a field the server has not set is absent and yields
        // null.
        JsonElement value = TestSupport.post("coushu/1.0/app/user/getuserinfo",
                Collections.singletonMap("token", activity.user.getToken())).getAsJsonObject("result").get(name);
        return value == null ? null : value.getAsString();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void nicknameIsSentOnceTwoSecondsAfterTypingStops() {
        TestSupport.signIn("13980080001");
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.tv_name);
        name.setText("小");
        later(1000);
        // The second edit comes 1 s after the first and restarts the two-second delay.
        name.setText("小明");
        later(1500);
        // Only 1.5 s have passed since the last edit, so nothing may have been sent yet.
        assertNull(stored(activity, "nickname"));
        // This brings the total to 2.1 s after the last edit, so the final text is sent once.
        later(600);
        TestSupport.waitUntil(() -> "小明".equals(stored(activity, "nickname")));

        // The name row opens an edit dialog prefilled with the current nickname.
        activity.findViewById(R.id.rl_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.et_count);
        assertEquals("小明", count.getText().toString());
        count.setText(" 小红 ");
        // Surrounding spaces are trimmed before the text goes back into the field, which then
        // triggers the same delayed send.
        dialog.findViewById(R.id.tv_del).performClick();
        assertEquals("小红", name.getText().toString());
        later(2000);
        TestSupport.waitUntil(() -> "小红".equals(stored(activity, "nickname")));
    }

    @Test
    public void sexBirthdayRegionAndAvatarAreSavedAndLoadedAgain() {
        TestSupport.signIn("13980080002");
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        activity.findViewById(R.id.rl_sex).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // Value 1 selects the second entry; the server must store sex "2", and a later load shows
        // "女".
        find(sex.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        sex.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "2".equals(stored(activity, "sex")));

        activity.findViewById(R.id.rl_birthday).performClick();
        View date = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Month 4 is May because DatePicker months count from zero.
        find(date, DatePicker.class).updateDate(1990, 4, 12);
        text(date, "确定").performClick();
        TestSupport.waitUntil(() -> "1990-05-12".equals(stored(activity, "birthday")));

        activity.findViewById(R.id.rl_address).performClick();
        // Confirming the address picker without moving it stores its default region.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "陕西省/西安市/雁塔区".equals(stored(activity, "region")));

        activity.findViewById(R.id.mCircleImageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album pick uses request code 2.
        assertEquals(2, pick.requestCode);
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        // The content resolver serves two bytes for the URI, which the screen reads and uploads as
        // the avatar.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.waitUntil(() -> stored(activity, "portrait") != null);
        String portrait = stored(activity, "portrait");
        // The stored portrait must be a URL on the server.
        assertTrue(portrait, portrait.startsWith(server));

        // A second activity loads the profile from the server, proving the values were saved and
        // not just shown.
        PersonDataActivity again = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        TestSupport.waitUntil(() -> "女".equals(shown(again, R.id.tv_sex)));
        assertEquals("1990-05-12", shown(again, R.id.tv_birthday));
        assertEquals("陕西省/西安市/雁塔区", shown(again, R.id.tv_address));
        Object avatar = again.findViewById(R.id.mCircleImageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(avatar).contains(portrait));
    }

    /**
     * First view whose text contains the string, matched without regard to case; an empty match
     * throws and fails the test.
     */
    public static View text(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    /**
     * Depth-first search starting with view itself; returns the first instance of type, or null.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition skips views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
