/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.me.myshop.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 商家订单详情
 */
public class OrderManagementDetailsActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "订单详情";
    }
}
