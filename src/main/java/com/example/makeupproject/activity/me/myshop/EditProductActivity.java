/*
 * Sets only the title bar text; everything else comes from TitleBarActivity.
 */
package com.example.makeupproject.activity.me.myshop;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 编辑商品
 */
public class EditProductActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "编辑商品";
    }
}
