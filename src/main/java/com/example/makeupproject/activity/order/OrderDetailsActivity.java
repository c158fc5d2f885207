/*
 * Adds only a getTitleText override to TitleBarActivity, returning the constant title "订单详情".
 */
package com.example.makeupproject.activity.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "订单详情";
    }
}
