/*
 * Supplies only its title bar text; the rest is inherited from TitleBarActivity.
 */
package com.example.makeupproject.activity.me.address;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 收货地址
 */
public class MyAddressActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "收货地址";
    }
}
