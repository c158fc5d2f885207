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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoShareActivityTest {
    private final String server = TestSupport.SERVER;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowCountsDownAndSharesTheUrlWithTheUsersToken() {
        TestSupport.signIn("13980080011");
        GoShareActivity activity = Robolectric.buildActivity(GoShareActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("23:59:59", text(row, R.id.tv_hour) + ":" + text(row, R.id.tv_minute) + ":" + text(row, R.id.tv_second));

        row.findViewById(R.id.tv_goShare).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("赶快邀请好友来凑单吧！", text(share.getContentView(), R.id.tv_right));
        GridView platforms = share.getContentView().findViewById(R.id.mGridView_paySuccess);
        TestSupport.waitUntil(() -> platforms.getChildCount() == 5);
        platforms.getChildAt(0).performClick();
        assertFalse(share.isShowing());
        String sent = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.endsWith("\nhttp://share.example:8081/toshares?" + activity.user.getToken()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secToTimeFormats() {
        assertEquals("00:00", GoShareAdapter.secToTime(0));
        assertEquals("59:59", GoShareAdapter.secToTime(3599));
        assertEquals("01:00:05", GoShareAdapter.secToTime(3605));
        assertEquals("99:59:59", GoShareAdapter.secToTime(360000));
    }
}
