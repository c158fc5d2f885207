/*
 * Shows a pull-to-refresh, single-column list of share entries, with an empty-state panel offered
 * instead when there are none. init binds the views and configures the refresh layout and
 * RecyclerView. initData sets the title and empty-state texts. getDataForWeb builds the entries
 * and picks between the list and the empty panel, and onRefresh simply calls getDataForWeb again.
 * The empty-state button calls removeALLActivity, opens MainActivity and finishes this screen.
 */
package com.example.makeupproject.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.adapter.me.GoShareAdapter;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.bean.GoShareBean;
import com.example.makeupproject.utils.ScrollGridLayoutManager;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.SwipeItemLayout;

import java.util.ArrayList;

/**
 * 去分享
 */
public class GoShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private FrameLayout rl_index;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView can_content_view;
    private ScrollGridLayoutManager linearLayoutManager;

    private LinearLayout ll_noHave;
    private ImageView iv_defaultImg;
    private TextView tv_defaultTextTop;
    private TextView tv_defaultTextBottom;
    private TextView btn_default;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_go_share);
        rl_index = findViewById(R.id.rl_index);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);

        ll_noHave = findViewById(R.id.ll_noHave);
        iv_defaultImg = findViewById(R.id.iv_defaultImg);
        tv_defaultTextTop = findViewById(R.id.tv_defaultTextTop);
        tv_defaultTextBottom = findViewById(R.id.tv_defaultTextBottom);
        btn_default = findViewById(R.id.btn_default);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The first argument enables scaling of the spinner, which then moves from -50 px, just
        // above the top edge, down to a resting position 100 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -50, 100);
        // The spinner cycles between the app's mainColor and the parsed pink color.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor), Color.parseColor("#ff5585"));
        swipeRefreshLayout.setOnRefreshListener(this);


        //内容
        can_content_view = findViewById(R.id.can_content_view);

        // A span count of 1 makes the grid a single column, so it lays items out like a vertical
        // list.
        linearLayoutManager = new ScrollGridLayoutManager(this, 1);
        can_content_view.setLayoutManager(linearLayoutManager);
        // The listener is attached to the RecyclerView itself, so it sees touches on every row the
        // adapter creates.
        can_content_view.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        ((SimpleItemAnimator) can_content_view.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // rl_index is only assigned in init, so init must run before this call or a null view is
        // passed.
        StatusBarUtil.setTransparentForImageView(this, rl_index);
    }

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeALLActivity is called before MainActivity starts, and this screen is
                // finished afterwards as well.
                removeALLActivity();
                Intent intent = new Intent();
                intent.setClass(GoShareActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {

        tv_title.setText("去分享");
        tv_right.setVisibility(View.GONE);
        //内容
        iv_defaultImg.setBackgroundResource(R.mipmap.share_default);
        tv_defaultTextTop.setText("你还没有发起任何凑单哦~");
        tv_defaultTextBottom.setText("快去逛逛吧");
        btn_default.setText("去逛逛");
    }

    @Override
    public void getDataForWeb() {
        // The list is built synchronously below, so the spinner can be stopped at once, both on
        // the first load and after a pull.
        swipeRefreshLayout.setRefreshing(false);
        // A single icons list instance is handed to every bean built in the loop below.
        ArrayList<String> icons = new ArrayList<>();
        icons.add("1");
        icons.add("2");
        icons.add("3");
        ArrayList<GoShareBean> goShareBeans = new ArrayList<>();
        // Builds eight entries that differ only in the username suffix, 0 through 7.
        for (int i = 0; i < 8; i++) {
            GoShareBean goShareBean = new GoShareBean();
            goShareBean.setHead("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2057588226,2402156864&fm=11&gp=0.jpg");
            goShareBean.setUsername("李四" + i);
            goShareBean.setTime(86400);
            goShareBean.setGoodsImg("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1522223965,873189414&fm=26&gp=0.jpg");
            goShareBean.setGoodsName("Aminstyle牛仔外套女2020年秋季新款宽 松轻薄羽绒服背心马夹坎肩外套");
            goShareBean.setIcons(icons);
            goShareBean.setPrice("179.00");
            goShareBean.setCou("1万+");
            goShareBean.setNum("60");
            goShareBeans.add(goShareBean);
        }
        // Only the view whose content applies is shown. An empty list hides the refresh layout
        // together with the RecyclerView inside it.
        if (goShareBeans.size() == 0) {
            ll_noHave.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_noHave.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // A new adapter is created and set on every load, so each refresh replaces the
            // previous adapter and its data rather than appending.
            GoShareAdapter goShareAdapter = new GoShareAdapter(goShareBeans, GoShareActivity.this);
            can_content_view.setAdapter(goShareAdapter);
        }


    }

    @Override
    public void onRefresh() {
        // A pull rebuilds the whole list through getDataForWeb, which also clears the refreshing
        // state.
        getDataForWeb();
    }
}
