/*
 * Covers sign-in end to end. A signed-out tap on the avatar opens LoginActivity, and entering a
 * phone there signs in through the server. The user is then saved locally and the token copied to
 * the staff file, and after a resume the header shows the phone with digits masked. A second test
 * checks that an empty or badly formed number is refused.
 */
package com.example.makeupproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.makeupproject.activity.LoginActivity;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final String server = TestSupport.SERVER;

    @Test
    public void signedOutMeItemOpensLoginAndSigningInShowsMaskedPhone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_me).performClick();
        // Waits until MeFragment's views exist before clicking one.
        TestSupport.waitUntil(() -> main.findViewById(R.id.mCircleImageView) != null);
        main.findViewById(R.id.mCircleImageView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login page is built from the captured intent, so it starts as the click started it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13900020001");
        login.findViewById(R.id.btn_login).performClick();
        // Finishing is taken as the sign that sign-in succeeded and the user was stored.
        TestSupport.waitUntil(login::isFinishing);
        AppUser user = (AppUser) new SharedPreferencesUtils(login, "data").getBean(login, "userData");
        assertEquals("13900020001", user.getPhone());
        // The token is kept in two places that must match: inside the stored AppUser and in the
        // staff preferences.
        assertEquals(user.getToken(), login.getSharedPreferences("staff", 0).getString("token", ""));

        controller.pause().resume();
        TextView tv_login = main.findViewById(R.id.tv_login);
        // The mask keeps the first three and last four digits: 13900020001 shows as 139****0001.
        TestSupport.waitUntil(() -> "139****0001".equals(tv_login.getText().toString()));
    }

    @Test
    public void loginRefusesEmptyPhoneAndShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> true);
        // An empty field gives a toast asking for the phone number.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.et_phone)).setText("123");
        login.findViewById(R.id.btn_login).performClick();
        // The server's message for a malformed number replaces the first toast; the page stays
        // open and no user is stored.
        TestSupport.waitUntil(() -> !"请输入手机号！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(false, login.isFinishing());
        assertNull(new SharedPreferencesUtils(login, "data").getBean(login, "userData"));
    }
}
