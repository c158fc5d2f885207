/*
 * Subclass of TitleBarActivity that contributes just one thing: the fixed title text "退款/售后".
 */
package com.example.makeupproject.activity.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 退款/售后
 */
public class RefundAfterSaleActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "退款/售后";
    }
}
