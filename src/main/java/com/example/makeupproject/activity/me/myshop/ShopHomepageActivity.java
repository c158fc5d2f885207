/*
 * Extends TitleBarActivity and adds nothing beyond answering getTitleText with the constant
 * "店铺主页".
 */
package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 店铺主页
 */
public class ShopHomepageActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "店铺主页";
    }
}
