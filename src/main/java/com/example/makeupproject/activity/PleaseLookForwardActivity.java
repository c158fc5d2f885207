/*
 * Placeholder screen whose title, image and two lines of text all come from the intent extras
 * title, img, top and bottom.
 */
package com.example.makeupproject.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.base.TitleBarActivity;

/**
 * 敬请期待：标题、图片和上下两行提示
 */
public class PleaseLookForwardActivity extends TitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_please_look_forward;
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData() {
        ImageView iv_img = findViewById(R.id.iv_img);
        TextView tv_top = findViewById(R.id.tv_top);
        TextView tv_bottom = findViewById(R.id.tv_bottom);
        // Without an img extra the default picture is used, while missing string extras are passed
        // through as null.
        iv_img.setImageResource(getIntent().getIntExtra("img", R.mipmap.pic_default));
        tv_top.setText(getIntent().getStringExtra("top"));
        tv_bottom.setText(getIntent().getStringExtra("bottom"));
    }
}
