/*
 * Checks MainActivity's bottom tabs. The activity opens on the home fragment; switching to 我的
 * shows MeFragment with the open-shop label for a signed-out user; switching back brings the home
 * fragment again. A second test checks that the app allows cleartext HTTP.
 */
package com.example.makeupproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.fragment.MeFragment;
import com.example.makeupproject.fragment.top.OtherHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final String server = TestSupport.SERVER;

    @Test
    public void startsOnHomeAndSwitchesToMeForSignedOutUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof OtherHomeFragment);
        // The home fragment's root view is itself a TextView whose text is checked here.
        assertEquals("首页", ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView()).getText().toString());

        main.findViewById(R.id.tv_me).performClick();
        // The fragment is waited for instead of read at once, since the tab switch may not yet be
        // in place right after the click.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MeFragment);
        assertEquals("开通店铺", ((TextView) main.findViewById(R.id.tv_goShop)).getText().toString());

        main.findViewById(R.id.tv_home).performClick();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof OtherHomeFragment);
    }

    @Test
    public void appMayReachItsPlainHttpBackend() {
        // FLAG_USES_CLEARTEXT_TRAFFIC must be set in the application info for plain http requests
        // to be allowed.
        assertTrue((RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
    }
}
