/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.order;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 物流查询
 */
public class LogisticsQueryActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "物流查询";
    }
}
