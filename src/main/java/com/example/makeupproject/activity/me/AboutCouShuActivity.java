/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.me;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 关于凑数
 */
public class AboutCouShuActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "关于凑数";
    }
}
