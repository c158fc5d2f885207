/*
 * Checks the buyer's order list in MyOrderActivity, one activity per orderType extra, against
 * orders that Orders seeds on the server: a seller's shop and three orders by one buyer, two of
 * which the seller moves with order/updateordertype. open builds the activity and waits for the
 * expected row count, and row reads the first row's status. Each open builds a fresh activity, so
 * every list shows the server's state after the previous click, and the counts trace each order
 * moving from one type to another.
 */
package com.example.makeupproject.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.order.EvaluateOrderActivity;
import com.example.makeupproject.activity.order.MyOrderActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private final String server = TestSupport.SERVER;

    /** The buyer's orders of a type, once loaded. */
    private static RecyclerView open(String orderType, int rows) {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("orderType", orderType)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_order);
        // The null check guards the count while no adapter has been set yet.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, String state) {
        // Only the first child is read, so callers open lists that hold a single order.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(state, ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        return row;
    }

    @Test
    public void listsOrdersByTypeAndActsOnTheirStatusButtons() {
        String productId = Orders.shop("13907120001");
        List<String> ids = Orders.order("13907120002", productId, 3);
        // ids are oldest first, so ids[1] goes to type 4 and ids[2] to type 5, while ids[0] keeps
        // the type a new order gets; the type 2 list below holds that one order.
        Orders.post("13907120001", "order/updateordertype", "orderid", ids.get(1), "type", "4");
        Orders.post("13907120001", "order/updateordertype", "orderid", ids.get(2), "type", "5");
        TestSupport.signIn("13907120002");
        open("1", 3);

        RecyclerView toEvaluate = open("5", 1);
        View row = row(toEvaluate, "等待买家评价");
        assertEquals("凑数小店", ((TextView) row.findViewById(R.id.tv_shopName)).getText().toString());
        row.findViewById(R.id.tv_btn_right).performClick();
        // The intent is read from the list's own activity, which is the one the click started it
        // from.
        Intent evaluate = shadowOf((MyOrderActivity) toEvaluate.getContext()).getNextStartedActivity();
        assertEquals(EvaluateOrderActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(ids.get(2), evaluate.getStringExtra("orderId"));

        RecyclerView toReceive = open("4", 1);
        TextView confirm = row(toReceive, "等待买家收货").findViewById(R.id.tv_btn_right);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        // Confirming receipt empties the type 4 list, and the next line expects the type 5 list to
        // grow from 1 to 2.
        TestSupport.waitUntil(() -> toReceive.getAdapter().getItemCount() == 0);
        open("5", 2);

        RecyclerView toPay = open("2", 1);
        TextView cancel = row(toPay, "等待买家付款").findViewById(R.id.tv_btn_left);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        TestSupport.waitUntil(() -> toPay.getAdapter().getItemCount() == 0);
        open("7", 1);
    }
}
