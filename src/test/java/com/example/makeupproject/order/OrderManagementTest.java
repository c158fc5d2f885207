/*
 * Checks the seller's order management screen: its list loads a shop's orders newest first in
 * pages of 10, shows each order's status and buttons, starts other screens from them, and appends
 * the next page near the end. Orders seeds the shop and a buyer's orders; open signs the seller in
 * and builds the activity, shown joins a row's visible texts for one assertion, and started takes
 * the next started intent. Failed loads come from registering the seller again through
 * Orders.post, which issues a new token, after which the app shows the expired-login toast.
 */
package com.example.makeupproject.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementDetailsActivity;
import com.example.makeupproject.activity.order.LogisticsQueryActivity;
import com.example.makeupproject.fragment.order.OrderManagementFragment;
import com.example.makeupproject.utils.easeim.section.chat.activity.ChatActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {
    private final String server = TestSupport.SERVER;

    /**
     * Signing in comes first because the activity starts loading as soon as setup runs.
     */
    private OrderManagementActivity open(String seller) {
        TestSupport.signIn(seller);
        return Robolectric.buildActivity(OrderManagementActivity.class, new Intent().putExtra("shopId", "10001")).setup().get();
    }

    /** The texts a row shows: its status and its visible buttons. */
    private static String shown(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView view = row.findViewById(id);
            // A hidden view adds nothing, so for the shipped row "卖家已发货", "查看物流" and "联系买家" join
            // into one string, and a hidden button simply drops out of it.
            text.append(view.getVisibility() == View.VISIBLE ? view.getText() : "");
        }
        return text.toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Each call takes the next intent in start order, so each call checks the screen started
        // by one click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsShopOrdersByStatusOpensTheirScreensAndAppendsPage2() {
        String productId = Orders.shop("13907110001");
        List<String> ids = Orders.order("13907110002", productId, 11);
        // ids[10] is the newest order and becomes row 0, shipped with a tracking number; ids[9],
        // row 1, is moved to type 3 by the buyer; ids[0] through ids[8] stay as placed.
        Orders.post("13907110001", "order/updateordertype", "orderid", ids.get(10), "type", "4", "num", "SF1001", "numcode", "shunfeng");
        Orders.post("13907110002", "order/updateordertype", "orderid", ids.get(9), "type", "3");

        OrderManagementActivity activity = open("13907110001");
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // There are eleven orders but only ten rows, because only the first page has loaded.
        assertEquals(10, list.getAdapter().getItemCount());
        View shipped = list.findViewHolderForAdapterPosition(0).itemView;
        View paid = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("卖家已发货查看物流联系买家", shown(shipped, R.id.tv_state, R.id.tv_btn_left, R.id.tv_btn_right));
        assertEquals("等待卖家发货联系买家确认发货", shown(paid, R.id.tv_state, R.id.tv_btn_left, R.id.tv_btn_right));
        ListView goods = shipped.findViewById(R.id.goodsListView);
        // The goods adapter is asked for a fresh row view, in which the published price 9.9 shows
        // as 9.90 and the quantity as x1.
        assertEquals("口红9.90x1", shown(goods.getAdapter().getView(0, null, goods), R.id.tv_goodsName, R.id.tv_price, R.id.tv_num));

        shipped.findViewById(R.id.tv_btn_left).performClick();
        Intent logistics = started(activity, LogisticsQueryActivity.class);
        // Both extras echo the num and numcode that were posted when the order was moved to type
        // 4.
        assertEquals("SF1001 shunfeng", logistics.getStringExtra("num") + " " + logistics.getStringExtra("numCode"));
        shipped.findViewById(R.id.tv_btn_right).performClick();
        assertEquals("13907110002", started(activity, ChatActivity.class).getStringExtra("conversationId"));
        paid.findViewById(R.id.tv_btn_right).performClick();
        Intent details = started(activity, OrderManagementDetailsActivity.class);
        assertEquals(ids.get(9) + " 3", details.getStringExtra("orderId") + " " + details.getStringExtra("type"));

        list.scrollToPosition(2);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Row 2 (ids[8]) shows its status and only the contact button, because its hidden right
        // button adds nothing.
        assertEquals("等待买家付款联系买家", shown(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_state, R.id.tv_btn_left, R.id.tv_btn_right));
        // Reaching position 8 of 10 asks for page 2, which adds the eleventh order.
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void comingBackAndRefreshingReloadPage1AndPageAgainAndAFailureStopsTheSpinner() {
        Orders.order("13907110005", Orders.shop("13907110004"), 12);
        TestSupport.signIn("13907110004");
        ActivityController<OrderManagementActivity> controller = Robolectric.buildActivity(OrderManagementActivity.class,
                new Intent().putExtra("shopId", "10001")).setup();
        RecyclerView list = controller.get().findViewById(R.id.can_content_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Pausing and resuming reloads page 1, so the 12 rows fall back to 10.
        controller.pause().resume();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Moving to the top first means the next scroll reaches position 8 anew, which asks for
        // page 2 again.
        list.scrollToPosition(0);
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Registering the seller again issues a new token, so the refresh below fails.
        Orders.post("13907110004", "user/getuserinfo");
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipeRefreshLayout);
        // The spinner is set by hand and onRefresh is called directly, as a pull gesture would do,
        // and the failure must then turn the spinner off.
        swipe.setRefreshing(true);
        ((OrderManagementFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_order)).onRefresh();
        TestSupport.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgainOnTheNextScrollToTheEnd() {
        Orders.order("13907110007", Orders.shop("13907110006"), 12);
        RecyclerView list = open("13907110006").findViewById(R.id.can_content_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        Orders.post("13907110006", "user/getuserinfo");
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // After a new sign-in the list moves away and back to position 8, the failed page is asked
        // for again, and all 12 orders show.
        TestSupport.signIn("13907110006");
        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void shopWithoutOrdersShowsTheEmptyViewThatLeadsToTheHomePage() {
        Orders.shop("13907110003");
        OrderManagementActivity activity = open("13907110003");
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_noHave).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_default).performClick();
        started(activity, MainActivity.class);
        // The empty view's button starts MainActivity and also finishes this activity.
        assertTrue(activity.isFinishing());
    }
}
