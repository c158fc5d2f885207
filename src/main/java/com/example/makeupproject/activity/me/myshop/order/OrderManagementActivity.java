package com.example.makeupproject.activity.me.myshop.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 订单管理
 */
public class OrderManagementActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "订单管理";
    }
}
