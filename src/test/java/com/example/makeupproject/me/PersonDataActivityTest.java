package com.example.makeupproject.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.PersonDataActivity;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonDataActivityTest {
    private final String server = TestSupport.SERVER;

    private static JsonObject profile(Activity activity) {
        String token = ((PersonDataActivity) activity).user.getToken();
        return TestSupport.post("coushu/1.0/app/user/getuserinfo", Collections.singletonMap("token", token))
                .getAsJsonObject("result");
    }

    private static String field(JsonObject profile, String name) {
        return profile.has(name) ? profile.get(name).getAsString() : null;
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
        name.setText("小明");
        later(1500);
        assertEquals(null, field(profile(activity), "nickname"));
        later(600);
        TestSupport.waitUntil(() -> "小明".equals(field(profile(activity), "nickname")));

        activity.findViewById(R.id.rl_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.et_count);
        assertEquals("小明", count.getText().toString());
        count.setText(" 小红 ");
        dialog.findViewById(R.id.tv_del).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("小红", name.getText().toString());
        later(2000);
        TestSupport.waitUntil(() -> "小红".equals(field(profile(activity), "nickname")));
    }

    @Test
    public void sexBirthdayRegionAndAvatarAreSavedAndLoadedAgain() {
        TestSupport.signIn("13980080002");
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class).setup().get();

        activity.findViewById(R.id.rl_sex).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        find(sex.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "2".equals(field(profile(activity), "sex")));

        activity.findViewById(R.id.rl_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        find(date.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 12);
        text(date.getWindow().getDecorView(), "确定").performClick();
        TestSupport.waitUntil(() -> "1990-05-12".equals(field(profile(activity), "birthday")));

        activity.findViewById(R.id.rl_address).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "陕西省/西安市/雁塔区".equals(field(profile(activity), "region")));

        activity.findViewById(R.id.mCircleImageView).performClick();
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        photo.getContentView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.waitUntil(() -> field(profile(activity), "portrait") != null);
        String portrait = field(profile(activity), "portrait");
        assertTrue(portrait, portrait.startsWith(server));

        PersonDataActivity again = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        TestSupport.waitUntil(() -> "女".equals(((TextView) again.findViewById(R.id.tv_sex)).getText().toString()));
        assertEquals("1990-05-12", ((TextView) again.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("陕西省/西安市/雁塔区", ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
        Object request = again.findViewById(R.id.mCircleImageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request), String.valueOf(request).contains(portrait));
    }

    public static View text(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
