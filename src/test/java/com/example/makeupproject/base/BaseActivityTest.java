/*
 * Tests behaviour shared by the app's screens: each signed-in user gets a chat account whose
 * password is kept in the "chat" preferences, one click can finish every open screen, the title
 * bar is pushed below the status bar, and BaseActivity.parseResource routes a Resource's status to
 * an OnResourceParseCallback. Real activities are built through Robolectric, and the app's
 * asynchronous work is awaited with TestSupport.waitUntil.
 */
package com.example.makeupproject.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.me.GoShareActivity;
import com.example.makeupproject.activity.me.PersonDataActivity;
import com.example.makeupproject.utils.easeim.common.enums.Status;
import com.example.makeupproject.utils.easeim.common.interfaceOrImplement.OnResourceParseCallback;
import com.example.makeupproject.utils.easeim.common.net.Resource;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final String server = TestSupport.SERVER;

    @Test
    public void signedInScreensGetTheChatAccountAndRemoveAllFinishesThem() {
        TestSupport.signIn("13980080021");
        ActivityController<PersonDataActivity> controller = Robolectric.buildActivity(PersonDataActivity.class).setup();
        PersonDataActivity person = controller.get();
        GoShareActivity share = Robolectric.buildActivity(GoShareActivity.class).setup().get();
        // The "chat" preferences map each phone number to its chat password; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences chat = person.getSharedPreferences("chat", 0);
        TestSupport.waitUntil(() -> chat.contains("13980080021"));
        // Registering the same chat account again must throw, which shows the account already
        // exists.
        assertThrows(HyphenateException.class, () -> EMClient.getInstance().createAccount("13980080021", "x"));
        String password = chat.getString("13980080021", "");
        TestSupport.signIn("13980080022");
        // Pausing and resuming the existing screen after a second sign-in must register the new
        // user as well, with a password different from the first.
        controller.pause().resume();
        TestSupport.waitUntil(() -> chat.contains("13980080022"));
        assertNotEquals(password, chat.getString("13980080022", ""));

        // A click on btn_default must finish both open screens, not just the one clicked, and
        // start MainActivity.
        share.findViewById(R.id.btn_default).performClick();
        assertTrue(person.isFinishing());
        assertTrue(share.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleBarSitsBelowTheTransparentStatusBar() {
        GoShareActivity share = Robolectric.buildActivity(GoShareActivity.class).setup().get();
        int statusBar = share.getResources().getDimensionPixelSize(
                share.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Guards against a zero height, which would let the margin check pass trivially.
        assertTrue(statusBar > 0);
        // The title bar's top margin must equal the status bar height, so its content is not drawn
        // under the transparent bar.
        assertEquals(statusBar, ((ViewGroup.MarginLayoutParams) share.findViewById(R.id.rl_index).getLayoutParams()).topMargin);
    }

    @Test
    public void parseResourceHandsEachStateToTheCallback() {
        BaseActivity activity = Robolectric.buildActivity(GoShareActivity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        OnResourceParseCallback<String> callback = new OnResourceParseCallback<String>() {
            public void onSuccess(String data) {
                calls.append("success " + data + ";");
            }

            public void onError(int code, String message) {
                calls.append("error " + code + message + ";");
            }

            public void onLoading(String data) {
                calls.append("loading " + data + ";");
            }

            public void hideLoading() {
                calls.append("hide;");
            }
        };
        // LOADING calls only onLoading; SUCCESS and ERROR first call hideLoading and then their
        // own callback, which is why every "hide;" in the expected trace comes right before a
        // success or error.
        activity.parseResource(new Resource<>(Status.LOADING, "a", 0, null), callback);
        activity.parseResource(new Resource<>(Status.SUCCESS, "b", 0, null), callback);
        // An ERROR also toasts its message while hideErrorMsg is false.
        activity.parseResource(new Resource<String>(Status.ERROR, null, 500, "请求出错"), callback);
        assertEquals("请求出错", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With hideErrorMsg set, onError still runs but no toast appears.
        callback.hideErrorMsg = true;
        activity.parseResource(new Resource<String>(Status.ERROR, null, 401, "不显示"), callback);
        // A null resource must reach no callback and must not throw.
        activity.parseResource(null, callback);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("loading a;hide;success b;hide;error 500请求出错;hide;error 401不显示;", calls.toString());
    }
}
