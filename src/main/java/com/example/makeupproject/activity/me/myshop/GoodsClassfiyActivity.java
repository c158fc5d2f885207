package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 商品分类
 */
public class GoodsClassfiyActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "商品分类";
    }
}
