/*
 * Hosts an OrderManagementFragment in fl_order and passes it type "1" as its only argument.
 */
package com.example.makeupproject.activity.me.myshop.order;

import android.os.Bundle;

import com.example.makeupproject.R;
import com.example.makeupproject.base.TitleBarActivity;
import com.example.makeupproject.fragment.order.OrderManagementFragment;

/**
 * 订单管理：店铺的全部订单（type "1"）
 */
public class OrderManagementActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "订单管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_management;
    }

    @Override
    public void initData() {
        // The fragment manager restores fragments after recreation, so a fragment is added only
        // while fl_order is still empty; otherwise a rotation would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_order) == null) {
            OrderManagementFragment fragment = new OrderManagementFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_order, fragment).commit();
        }
    }
}
