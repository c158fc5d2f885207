/*
 * Base screen with only a back button and a title. init inflates getLayoutId, binds iv_back and
 * tv_title and fills the title from getTitleText, and click makes back finish the screen.
 * Subclasses may swap the layout, but it must still contain iv_back and tv_title, or the lookups
 * return null and setText fails. click reads iv_back, so it needs init to have run first.
 */
package com.example.makeupproject.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.utils.StatusBarUtil;

/**
 * 只有标题栏（返回、标题）的页面
 */
public abstract class TitleBarActivity extends BaseActivity {
    public ImageView iv_back;
    public TextView tv_title;

    @Override
    public void init() {
        super.init();
        setContentView(getLayoutId());
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getTitleText());
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // The status bar handling targets the view with id rl_index, so the layout in use should
        // provide it.
        StatusBarUtil.setTransparentForImageView(this, findViewById(R.id.rl_index));
    }

    /**
     * 页面布局，默认只有标题栏
     */
    public int getLayoutId() {
        return R.layout.title_bar;
    }

    /**
     * 标题
     */
    public abstract String getTitleText();

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void getDataForWeb() {

    }
}
