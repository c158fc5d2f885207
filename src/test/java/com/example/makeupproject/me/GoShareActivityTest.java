/*
 * Covers GoShareActivity for a signed-in user: each share row counts down in hours, minutes and
 * seconds, rebinding a row must not make it count faster, sharing sends a link that does not carry
 * the user's token, and destroying the screen stops the countdown. GoShareAdapter.secToTime is
 * checked on its own for the short, long and capped formats.
 */
package com.example.makeupproject.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.GoShareActivity;
import com.example.makeupproject.adapter.me.GoShareAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoShareActivityTest {
    private final String server = TestSupport.SERVER;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String time(View row) {
        // Joins the three separate time fields into one "hh:mm:ss" string so a single assert can
        // check them.
        return text(row, R.id.tv_hour) + ":" + text(row, R.id.tv_minute) + ":" + text(row, R.id.tv_second);
    }

    @Test
    public void rowCountsDownOnceAndSharesTheUrlWithoutTheUsersToken() {
        TestSupport.signIn("13980080011");
        ActivityController<GoShareActivity> controller = Robolectric.buildActivity(GoShareActivity.class).setup();
        GoShareActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        // The list fills after the app's request comes back.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // One simulated second after binding, the row must read 23:59:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("23:59:59", time(row));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Rebinding half a second later must not start a second timer on the row.
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 more seconds the rebound row must still read 23:59:59.
        assertEquals("23:59:59", time(list.getChildAt(0)));

        row.findViewById(R.id.tv_goShare).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("赶快邀请好友来凑单吧！", text(share.getContentView(), R.id.tv_right));
        GridView platforms = share.getContentView().findViewById(R.id.mGridView_paySuccess);
        // The platform grid fills asynchronously; five platforms are expected.
        TestSupport.waitUntil(() -> platforms.getChildCount() == 5);
        platforms.getChildAt(0).performClick();
        assertFalse(share.isShowing());
        String sent = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must end with the share link on a line of its own.
        assertTrue(sent, sent.endsWith("\nhttp://share.example:8081/toshares"));
        // The signed-in user's token must not appear anywhere in the shared text.
        assertFalse(sent, sent.contains(activity.user.getToken()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // After destroy, two more simulated seconds must leave the old row's time unchanged, so
        // the timer stops with the screen.
        controller.pause().stop().destroy();
        String left = time(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, time(row));
    }

    @Test
    public void secToTimeFormats() {
        // Under an hour the hours are dropped; 3605 s is 1 h 0 min 5 s; 360000 s, which is 100 h,
        // is capped at 99:59:59.
        assertEquals("00:00", GoShareAdapter.secToTime(0));
        assertEquals("59:59", GoShareAdapter.secToTime(3599));
        assertEquals("01:00:05", GoShareAdapter.secToTime(3605));
        assertEquals("99:59:59", GoShareAdapter.secToTime(360000));
    }
}
