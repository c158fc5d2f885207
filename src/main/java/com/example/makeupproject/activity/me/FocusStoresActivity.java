/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.me;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 关注的店铺
 */
public class FocusStoresActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "关注店铺";
    }
}
