/*
 * Subclass of TitleBarActivity whose only added behavior is returning the fixed title text "商品预览".
 */
package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 商品预览
 */
public class PreviewProductActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "商品预览";
    }
}
