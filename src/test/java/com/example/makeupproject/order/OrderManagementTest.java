package com.example.makeupproject.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementDetailsActivity;
import com.example.makeupproject.activity.order.LogisticsQueryActivity;
import com.example.makeupproject.utils.easeim.section.chat.activity.ChatActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {
    private final String server = TestSupport.SERVER;

    private OrderManagementActivity open(String seller) {
        TestSupport.signIn(seller);
        Intent intent = new Intent().putExtra("shopId", "10001");
        return Robolectric.buildActivity(OrderManagementActivity.class, intent.setClassName("com.example.makeupproject",
                OrderManagementActivity.class.getName())).setup().get();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void listsShopOrdersByStatusOpensTheirScreensAndAppendsPage2() {
        String productId = Orders.shop("13907110001");
        List<String> ids = Orders.order("13907110002", productId, 11);
        Orders.post("13907110001", "order/updateordertype", "orderid", ids.get(10), "type", "4", "num", "SF1001", "numcode", "shunfeng");
        Orders.post("13907110002", "order/updateordertype", "orderid", ids.get(9), "type", "3");

        OrderManagementActivity activity = open("13907110001");
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(10, list.getAdapter().getItemCount());
        View shipped = list.findViewHolderForAdapterPosition(0).itemView;
        View paid = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("卖家已发货查看物流联系买家", text(shipped, R.id.tv_state) + text(shipped, R.id.tv_btn_left) + text(shipped, R.id.tv_btn_right));
        assertEquals("等待卖家发货联系买家确认发货", text(paid, R.id.tv_state) + text(paid, R.id.tv_btn_left) + text(paid, R.id.tv_btn_right));
        ListView goods = shipped.findViewById(R.id.goodsListView);
        View item = goods.getAdapter().getView(0, null, goods);
        assertEquals("口红9.90x1", text(item, R.id.tv_goodsName) + text(item, R.id.tv_price) + text(item, R.id.tv_num));

        shipped.findViewById(R.id.tv_btn_left).performClick();
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsQueryActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF1001 shunfeng", logistics.getStringExtra("num") + " " + logistics.getStringExtra("numCode"));
        shipped.findViewById(R.id.tv_btn_right).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13907110002", chat.getStringExtra("conversationId"));
        paid.findViewById(R.id.tv_btn_right).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderManagementDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ids.get(9) + " 3", details.getStringExtra("orderId") + " " + details.getStringExtra("type"));

        list.scrollToPosition(2);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        View unpaid = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("等待买家付款联系买家", text(unpaid, R.id.tv_state) + text(unpaid, R.id.tv_btn_left) + text(unpaid, R.id.tv_btn_right));
        list.scrollToPosition(8);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void shopWithoutOrdersShowsTheEmptyViewThatLeadsToTheHomePage() {
        Orders.shop("13907110003");
        OrderManagementActivity activity = open("13907110003");
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_noHave).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.swipeRefreshLayout).getVisibility());

        activity.findViewById(R.id.btn_default).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
