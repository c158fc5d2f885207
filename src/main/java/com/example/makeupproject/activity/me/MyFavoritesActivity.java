/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.me;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 我的收藏
 */
public class MyFavoritesActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "我的收藏";
    }
}
