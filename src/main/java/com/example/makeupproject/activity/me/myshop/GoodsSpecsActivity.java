package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 商品规格
 */
public class GoodsSpecsActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "商品规格";
    }
}
