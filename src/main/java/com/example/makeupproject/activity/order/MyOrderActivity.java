package com.example.makeupproject.activity.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 我的订单
 */
public class MyOrderActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "我的订单";
    }
}
