/*
 * Lists orders of one type, fetched page by page from the server into a RecyclerView with
 * pull-to-refresh and an empty-state view. initView reads the "type" argument and wires the views
 * and a scroll listener. onResume and onRefresh restart at page 1 through getDataForWeb, while
 * scrolling near the end raises currentPage and calls it again. A page-1 answer replaces orderList
 * and builds a new adapter whose button callbacks index into that list, and later pages are
 * appended through the adapter. currentPage and position are shared by the scroll listener, the
 * refresh path and the failure handler, which steps the page back.
 */
package com.example.makeupproject.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementDetailsActivity;
import com.example.makeupproject.activity.order.LogisticsQueryActivity;
import com.example.makeupproject.adapter.order.OrderManagementAdapter;
import com.example.makeupproject.base.BaseFragment;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.bean.order.OrderListBean;
import com.example.makeupproject.utils.ToastUtil;
import com.example.makeupproject.utils.easeim.section.chat.activity.ChatActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述:订单管理
 */
public class OrderManagementFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    //  定义页码
    private int currentPage = 1;
    private OrderManagementAdapter orderManagementAdapter;
    private ArrayList<OrderListBean> orderList;
    private RecyclerView can_content_view;
    /**
     * Last index of orderList when the previous load-more fired; another page is asked for only
     * once the list has grown past it, and both refresh and a failed later page put it back to 0.
     */
    private int position = 0; //判断是否加载更多字段
    private boolean isLoadingMore = false;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    //默认布局
    private FrameLayout ll_index;
    private LinearLayout ll_noHave;
    private ImageView iv_defaultImg;
    private TextView tv_defaultTextTop;
    private TextView tv_defaultTextBottom;
    private TextView btn_default;


    /**
     * Adapter position and top pixel offset of the first visible row, saved on each scroll-state
     * change and used by scrollToPosition to put the list back where it was.
     */
    private int lastPosition;
    private int lastOffset;

    /**
     * Sent with every request, so each instance lists only the orders of the kind given in its
     * arguments; it stays null when no arguments were set.
     */
    private String type;

    @Override
    public View initView() {
        View rootView = View.inflate(mActivity, R.layout.fragment_order, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        ll_noHave = rootView.findViewById(R.id.ll_noHave);
        iv_defaultImg = rootView.findViewById(R.id.iv_defaultImg);
        tv_defaultTextTop = rootView.findViewById(R.id.tv_defaultTextTop);
        tv_defaultTextBottom = rootView.findViewById(R.id.tv_defaultTextBottom);
        btn_default = rootView.findViewById(R.id.btn_default);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        //第一个参数true是指定进度圈从缩放动画开始，false是指定进度圈从透明颜色动画开始
        //第二个参数-50指定进度开始时显示的位置，也就是指刷新标志的最初位置
        //第三个参数100是指定进度圈完全显示高度
        swipeRefreshLayout.setProgressViewOffset(true, -50, 100);//进度条降低，后面是最顶部位置
        //设置水波纹颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor), Color.parseColor("#ff5585"));
        //SwipeRefreshLayout 的刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);

        can_content_view = rootView.findViewById(R.id.can_content_view);

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        can_content_view.setLayoutManager(mLinearLayoutManager);
        //防止刷新时 因recyclerview 条目太多而闪烁
        ((SimpleItemAnimator) can_content_view.getItemAnimator()).setSupportsChangeAnimations(false);
        can_content_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // Saving on every scroll-state change keeps lastPosition and lastOffset
                    // current for the next onResume.
                    getPositionAndOffset();
                }
            }

            //加载更多
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the second-to-last item is the last one visible: with 10 items the
                // check is lastVisiblePosition == 8.
                int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                int itemCount = mLinearLayoutManager.getItemCount();
                int currentSize = orderList.size() - 1;
                if (lastVisiblePosition == (itemCount - 2)) {
                    // currentSize is the last index of orderList; with 10 orders it is 9, so while
                    // position is 0 the next page is requested and position becomes 9, and further
                    // scrolling at the same spot asks for nothing until the list's last index
                    // passes 9.
                    if (currentSize > position) {
                        // Raised before the call so that getDataForWeb captures the new page
                        // number.
                        currentPage++;
                        getDataForWeb();
                        position = currentSize;
                        isLoadingMore = !isLoadingMore;
                    }
                }
            }
        });

        iv_defaultImg.setBackgroundResource(R.mipmap.order_default);
        tv_defaultTextTop.setText("你还没有任何订单哦~");
        tv_defaultTextBottom.setText("快去逛逛吧");
        btn_default.setText("去逛逛");
        // The empty-state button opens MainActivity and finishes the hosting activity.
        btn_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                mActivity.finish();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the list again from page 1, as a pull to refresh does, so no page is appended twice.
        onRefresh();
        // Restores the row and offset saved by getPositionAndOffset; lastPosition starts at 0, so
        // the first resume lands at the top.
        scrollToPosition();
    }

    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) can_content_view.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //让布局滚动到指定位置，且偏移量一样
    private void scrollToPosition() {
        // Only non-negative positions are passed on to scrollToPositionWithOffset.
        if (can_content_view.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) can_content_view.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    public void getDataForWeb() {
        // The page this request asks for; its answer is handled as that page even if a refresh
        // has reset currentPage meanwhile.
        final int page = currentPage;
        // curPage is sent as a decimal string, for example "3".
        HashMap map = new HashMap<>();
        map.put("curPage", "" + currentPage);
        map.put("type", type);

        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getmyshoporder, map, mActivity, new TypeToken<RemoteReturnData<ArrayList<OrderListBean>>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<ArrayList<OrderListBean>>() {
            @Override
            public void onMyResponse(ArrayList<OrderListBean> remoteData) {
                // The answer is applied inside runOnUiThread because it changes views and the
                // adapter.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // A page-1 answer, from onResume, a pull to refresh or first load,
                        // replaces the whole list and adapter instead of appending.
                        if (page == 1) {
                            orderList = remoteData;
                            if (orderList != null) {
                                //  第一次要会空的时候显示的页面
                                if (orderList.size() == 0) {
                                    ll_noHave.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    ll_noHave.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    // A fresh adapter for each first page, so the click handlers
                                    // below read the orderList assigned just above.
                                    orderManagementAdapter = new OrderManagementAdapter(orderList, mActivity);
                                    can_content_view.setAdapter(orderManagementAdapter);

                                    //添加点击事件监听器
                                    orderManagementAdapter.setCheckInterface(new OrderManagementAdapter.CheckInterface() {
                                        @Override
                                        public void clickLeft(int position, String type) {
                                            if ("2".equals(type)) {
                                                //联系商家/点击联系商家的时候需要传入商家的电话号码
                                                if (orderList.get(position).getPhone() != null){
                                                    ChatActivity.actionStart(mActivity, orderList.get(position).getPhone(), 1);
                                                }
                                            } else if ("3".equals(type)) {
                                                //联系商家/点击联系商家的时候需要传入商家的电话号码
                                                if (orderList.get(position).getPhone() != null){
                                                    ChatActivity.actionStart(mActivity, orderList.get(position).getPhone(), 1);
                                                }

                                            } else if ("4".equals(type)) {
                                                //查看物流

                                                Intent intent = new Intent();
                                                intent.setClass(mActivity, LogisticsQueryActivity.class);
                                                intent.putExtra("num", orderList.get(position).getNum());
                                                intent.putExtra("numCode", orderList.get(position).getNumcode());
                                                mActivity.startActivity(intent);

                                            } else if ("6".equals(type)) {
                                                //不做处理

                                            } else if ("7".equals(type)) {
                                                //不做处理
                                            }
                                        }

                                        @Override
                                        public void clickRight(int position, String type) {
                                            if ("3".equals(type)) {
                                                //查看订单详情
                                                Intent intent = new Intent();
                                                intent.setClass(mActivity, OrderManagementDetailsActivity.class);
                                                intent.putExtra("orderId", orderList.get(position).getOrderid());
                                                // The details screen gets the order's own type
                                                // field, not this fragment's type argument.
                                                intent.putExtra("type", orderList.get(position).getType());
                                                mActivity.startActivity(intent);


                                            } else if ("4".equals(type)) {
                                                //联系商家/点击联系商家的时候需要传入商家的电话号码
                                                if (orderList.get(position).getPhone() != null){
                                                    ChatActivity.actionStart(mActivity, orderList.get(position).getPhone(), 1);
                                                }


                                            } else if ("6".equals(type)) {
                                                //联系商家/点击联系商家的时候需要传入商家的电话号码
                                                if (orderList.get(position).getPhone() != null){
                                                    ChatActivity.actionStart(mActivity, orderList.get(position).getPhone(), 1);
                                                }


                                            }
                                        }
                                    });
                                }
                            } else {
                                // A null answer is shown the same way as an empty list.
                                ll_noHave.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages go through addMoreList on the adapter built for page 1,
                            // so the list keeps its scroll position.
                            orderManagementAdapter.addMoreList(remoteData);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // The list is left as it is. A later page that failed is given back, with the
                // load-more marker, so scrolling to the end asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                    position = 0;
                }
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(mActivity, msg);
            }
        });
    }


    /**
     * 下拉刷新界面
     */
    @Override
    public void onRefresh() {
        // Both counters are reset before the request so that the answer is handled as page 1 and
        // load-more starts over.
        currentPage = 1;
        position = 0;
        getDataForWeb();
    }
}
