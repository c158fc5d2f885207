/*
 * Supplies only its title bar text; the rest is inherited from TitleBarActivity.
 */
package com.example.makeupproject.activity.me.setting;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 设置
 */
public class SettingActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "设置";
    }
}
