/*
 * TitleBarActivity subclass that only overrides getTitleText, always giving the fixed string
 * "店铺管理".
 */
package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 店铺管理
 */
public class ShopManagementActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "店铺管理";
    }
}
