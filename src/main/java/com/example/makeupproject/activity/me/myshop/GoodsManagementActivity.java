/*
 * Shows the shop owner's goods for one of two tabs, on sale or taken off sale, and lets the owner
 * pull to refresh, add a product, preview a product or edit one. Each tab click, resume or refresh
 * goes through getGoodsInfo, which sends the current type to getshopproductlist. The result is
 * used to build a new adapter, set the empty-state view and update the active tab's count label.
 * onPause and onResume share lastPosition and lastOffset so that the scroll position survives
 * leaving the screen and coming back.
 */
package com.example.makeupproject.activity.me.myshop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.me.GoodsManagementRecyclerAdapter;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.GoodsInfo;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.FilletImageViewV2;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.ScrollGridLayoutManager;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.SwipeItemLayout;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsManagementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private FrameLayout rl_index;
    private ImageView iv_back;
    private LinearLayout ll_onSale;
    private TextView tv_onSale;
    private View view_onSale;
    private LinearLayout ll_offSale;
    private TextView tv_offSale;
    private View view_offSale;
    private LinearLayout ll_noHave;
    private String shopId;
    private ImageView iv_addGoods;
    private GoodsManagementRecyclerAdapter goodsAdapter;
    private RecyclerView can_content_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollGridLayoutManager linearLayoutManager;
    private boolean isLoadingMore = false;
    private int currentPage = 1;
    private GlideLoadUtils glideLoadUtils;
    /**
     * lastPosition and lastOffset hold the adapter position of the first visible row and that
     * row's top edge in pixels relative to the list, saved in onPause. lastPosition starts at 0,
     * and -1 means there is no position to restore.
     */
    private int lastOffset;
    private int lastPosition;
    /**
     * Sent as the "type" request parameter: "1" selects goods on sale and "2" goods taken off
     * sale. The tab handlers change it, and the response handler reads it to decide which tab
     * label gets the count.
     */
    private String type="1"; // 默认上架
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_goods_management);
        glideLoadUtils = new GlideLoadUtils();
        rl_index = findViewById(R.id.rl_index);
        iv_back = findViewById(R.id.iv_back);
        ll_onSale = findViewById(R.id.ll_onSale);
        tv_onSale = findViewById(R.id.tv_onSale);
        view_onSale = findViewById(R.id.view_onSale);
        ll_offSale = findViewById(R.id.ll_offSale);
        tv_offSale = findViewById(R.id.tv_offSale);
        view_offSale = findViewById(R.id.view_offSale);
        ll_noHave = findViewById(R.id.ll_noHave);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true,-50,100);// true在当前位置再往上-50作为起点.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor), Color.parseColor("#ff5585"));
        swipeRefreshLayout.setOnRefreshListener(this);
        can_content_view = findViewById(R.id.can_content_view);
        linearLayoutManager = new ScrollGridLayoutManager(this,1);// 一个
        can_content_view.setLayoutManager(linearLayoutManager);
        can_content_view.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        ((SimpleItemAnimator) can_content_view.getItemAnimator()).setSupportsChangeAnimations(false);
        iv_addGoods = findViewById(R.id.iv_addGoods);
    }
    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTransparentForImageView(this,rl_index);
    }
    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_addGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(GoodsManagementActivity.this, LaunchProductActivity.class);
                startActivity(intent);
            }
        });
        // type is switched before the fetch so the request and the later label update both use the
        // new tab. The active tab gets red text and a visible underline, and the other tab is
        // greyed and its underline removed.
        ll_onSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "1";
                tv_onSale.setTextColor(getResources().getColor(R.color.red));
                view_onSale.setVisibility(View.VISIBLE);
                tv_offSale.setTextColor(getResources().getColor(R.color.grey));
                view_offSale.setVisibility(View.GONE);
                getGoodsInfo();
            }
        });
        // Same steps as the on-sale handler but for type "2". The on-sale label keeps the count
        // from its own last fetch.
        ll_offSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "2";
                tv_onSale.setTextColor(getResources().getColor(R.color.grey));
                view_onSale.setVisibility(View.GONE);
                tv_offSale.setTextColor(getResources().getColor(R.color.red));
                view_offSale.setVisibility(View.VISIBLE);
                getGoodsInfo();
            }
        });
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so goods added or edited in the screens opened from here
        // appear on return. The scroll call runs against the adapter that is still attached, and
        // the position is applied again once the new list arrives.
        super.onResume();
        getDataForWeb();
        scrollToPosition();
    }
    @Override
    public void onPause() {
        super.onPause();
        getPositionAndOffset();
    }
    /**
     * Saves the position and top edge of the first attached child. For example, if position 5 is
     * partly scrolled 20 px out of view, lastPosition becomes 5 and lastOffset becomes -20. When
     * the list has no children, the previous values are kept.
     */
    private void getPositionAndOffset() {
        ScrollGridLayoutManager layoutManager = (ScrollGridLayoutManager) can_content_view.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //让列表滚动到指定位置
    private void scrollToPosition() {
        // The guard skips restoring once lastPosition has been reset to -1 after a load.
        if (can_content_view.getLayoutManager() != null && lastPosition >= 0) {
            ((ScrollGridLayoutManager) can_content_view.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
    @Override
    public void initData() {
        // Uses views found in init, so init must have run first. Apart from reading shopId, it
        // only marks the on-sale tab as active, matching the default type "1".
        shopId = getIntent().getStringExtra("shopId");
        tv_onSale.setTextColor(getResources().getColor(R.color.red));
        view_onSale.setVisibility(View.VISIBLE);
        tv_offSale.setTextColor(getResources().getColor(R.color.grey));
        view_offSale.setVisibility(View.GONE);
    }
    @Override
    public void getDataForWeb() {
        getGoodsInfo();
    }
    /**
     * Requests the goods for the current type. On success it swaps in a new adapter built on the
     * returned list instead of updating the old adapter.
     */
    public void  getGoodsInfo(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type",type);
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getshopproductlist, hashMap, GoodsManagementActivity.this, new TypeToken<RemoteReturnData<ArrayList<GoodsInfo>>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<ArrayList<GoodsInfo>>() {
            @Override
            public void onMyResponse(final ArrayList<GoodsInfo> finalGoodsInfos) {
                swipeRefreshLayout.setRefreshing(false);
                // The list is rebuilt only while currentPage is 1, the value onRefresh sets.
                if(currentPage==1){
                    // An empty result hides the list container and shows the no-goods view. A
                    // non-empty result does the reverse.
                    if(finalGoodsInfos.size()==0){
                        ll_noHave.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }else {
                        ll_noHave.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    // With type "1" and three goods returned, the on-sale label reads 出售中(3). Only
                    // the active tab's label changes.
                    if("1".equals(type)){
                        tv_onSale.setText("出售中("+finalGoodsInfos.size()+")");
                    }else {
                        tv_offSale.setText("已下架("+finalGoodsInfos.size()+")");
                    }
                    goodsAdapter = new GoodsManagementRecyclerAdapter(GoodsManagementActivity.this, finalGoodsInfos);
                    can_content_view.setAdapter(goodsAdapter);
                    // Restores the saved scroll once the new adapter is attached, then sets
                    // lastPosition to -1. Later loads, such as a tab switch or pull-to-refresh,
                    // are then not moved back to the old position.
                    scrollToPosition();
                    lastPosition = -1;
                    // The index passed to these callbacks is looked up in finalGoodsInfos, the
                    // same list given to this adapter, so it must be a valid position in that
                    // list.
                    goodsAdapter.setOnItemActionListener(new GoodsManagementRecyclerAdapter.OnItemActionListener() {
                        @Override
                        public void onPreviewListener(int index) {
                            Intent intent = new Intent();
                            intent.setClass(GoodsManagementActivity.this,PreviewProductActivity.class);
                            // The chosen item's id travels to the next screen under the extra key
                            // "goodsId".
                            intent.putExtra("goodsId",finalGoodsInfos.get(index).getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onEditListener(int index) {
                            Intent intent = new Intent();
                            intent.setClass(GoodsManagementActivity.this,EditProductActivity.class);
                            intent.putExtra("goodsId",finalGoodsInfos.get(index).getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onDelListener(int index) {

                        }

                        @Override
                        public void onOffShelfListener(int index) {

                        }

                        @Override
                        public void onDataListener(int index) {

                        }

                        @Override
                        public void onExtensionListener(int index) {

                        }

                        @Override
                        public void onOnShelfListener(int index) {

                        }
                    });
                }


            }

            @Override
            public void onFailure(String info) {
                // On failure the spinner stops and the server message is shown. The adapter and
                // tab labels already on screen stay as they were.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showLooperToast(GoodsManagementActivity.this, info);
            }
        });
    }
    @Override
    public void onRefresh() {
        // Resets the page before fetching so the response rebuilds the whole list.
        currentPage = 1;
        getGoodsInfo();
    }
    /**
     * Shows a dialog that summarises one goods item: image, price, sales, stock and title. Tapping
     * the close icon dismisses it.
     */
    public void initViewPreviewPopWindow(GoodsInfo goodsInfo){
        // Keeps the soft keyboard hidden while the dialog is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final Dialog dialog = new Dialog(this, R.style.load_dialog);
        View layout = View.inflate(this,R.layout.view_preview_dialog,null);
        dialog.setContentView(layout);
        //使得点击对话框外部不消失对话框
        dialog.setCanceledOnTouchOutside(false);

        FilletImageViewV2 iv_goodsImg = layout.findViewById(R.id.iv_goodsImg);
        TextView tv_price = layout.findViewById(R.id.tv_price);
        TextView tv_saleNum = layout.findViewById(R.id.tv_saleNum);
        TextView tv_stockNum = layout.findViewById(R.id.tv_stockNum);
        TextView tv_goodsName = layout.findViewById(R.id.tv_goodsName);
        glideLoadUtils.glideLoad(GoodsManagementActivity.this,goodsInfo.getImgaddress(),iv_goodsImg,R.mipmap.pic_default);
        // Prefixing an empty string turns the price into text, whatever type getPrice returns.
        tv_price.setText(""+goodsInfo.getPrice());
        tv_saleNum.setText("销量："+goodsInfo.getSalesvolume()+"件");
        tv_stockNum.setText("库存："+goodsInfo.getCounts()+"件");
        tv_goodsName.setText(goodsInfo.getTitle());
        ImageView iv_cancel = layout.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
