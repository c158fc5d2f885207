/*
 * Hosts two tabs, home and me, by swapping a fragment into fl_content and colouring the selected
 * tab label. init inflates the layout and finds both labels, click wires them, and initData shows
 * the home tab first. Each tap builds a new fragment, so a tab's state is not kept when switching.
 */
package com.example.makeupproject.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.makeupproject.R;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.fragment.MeFragment;
import com.example.makeupproject.fragment.top.OtherHomeFragment;

/**
 * 主页：首页、我的两个tab
 */
public class MainActivity extends BaseActivity {

    private TextView tv_home, tv_me;

    @Override
    public void init() {
        super.init();
        // The layout is set here rather than through getLayoutId, and it must come before the
        // findViewById calls.
        setContentView(R.layout.activity_main);
        tv_home = findViewById(R.id.tv_home);
        tv_me = findViewById(R.id.tv_me);
    }

    @Override
    public void click() {
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tv_home, new OtherHomeFragment());
            }
        });
        tv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tv_me, new MeFragment());
            }
        });
    }

    /**
     * Both labels are recoloured on every call, so exactly one shows mainColor; replace drops
     * whatever fragment was in fl_content.
     */
    private void showTab(TextView tab, Fragment fragment) {
        tv_home.setTextColor(getResources().getColor(tab == tv_home ? R.color.mainColor : R.color.black));
        tv_me.setTextColor(getResources().getColor(tab == tv_me ? R.color.mainColor : R.color.black));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public void initData() {
        showTab(tv_home, new OtherHomeFragment());
    }

    /**
     * Nothing is fetched here; the content comes from the fragments.
     */
    @Override
    public void getDataForWeb() {

    }
}
