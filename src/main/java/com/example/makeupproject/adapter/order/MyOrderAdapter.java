/*
 * Lists orders in a RecyclerView with an optional header view at adapter position 0. When
 * mHeaderView is set, every adapter position is one more than its index in orderList, and
 * getItemCount, getItemViewType, getRealPosition and the grid span lookup all account for that
 * shift. Each order row shows the shop, a status line, two buttons chosen by the order's type
 * code, the money fields and a nested list of its goods. Button taps go to CheckInterface with the
 * list index and the raw type code, while shop and row taps start activities directly. New pages
 * are appended with addDatas or addMoreList, and both redraw the whole list.
 */
package com.example.makeupproject.adapter.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.me.myshop.ShopHomepageActivity;
import com.example.makeupproject.activity.order.OrderDetailsActivity;
import com.example.makeupproject.adapter.GoodsListAdapter;
import com.example.makeupproject.bean.order.OrderListBean;
import com.example.makeupproject.utils.CircleImageView;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.MyListView;
import com.lihang.ShadowLayout;

import java.util.ArrayList;

/**
 * Refresh recyclerView Adapter
 */

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; TYPE_HEADER is returned only for position 0, and only while a header view
     * is set.
     */
    public static final int TYPE_HEADER = 0; //头部
    public static final int TYPE_NORMAL = 1; //底部内容
    private ArrayList<OrderListBean> orderList;
    private OnItemClickListener mListener;
    private Activity mActivity;
    private CheckInterface checkInterface;
    private GlideLoadUtils glideLoadUtils;

    public MyOrderAdapter(ArrayList<OrderListBean> orderList,Activity mActivity) {
        this.orderList = orderList;
        this.mActivity = mActivity;
        glideLoadUtils = new GlideLoadUtils();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener { //定义一个回调接口
        void onItemClick(int position);
    }

    /**
     * Setting a header shifts every order down by one adapter position, which
     * notifyItemInserted(0) announces to the RecyclerView.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        //更新数据，即调用onCreateViewHolder(ViewGroup parent, int viewType)函数
        notifyItemInserted(0);
    }

    /**
     * Null means no header; when set, it occupies adapter position 0.
     */
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header and three orders, positions 0..3 map to HEADER, NORMAL, NORMAL,
        // NORMAL; without a header, all three are NORMAL.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Appends the page and redraws all rows; unlike addMoreList, it has no early return for an
     * empty page.
     */
    public void addDatas(ArrayList<OrderListBean> datas) {
        orderList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the given view. Its Holder fields stay null where the header
        // lacks those ids, but onBindViewHolder returns early for the header, so they are never
        // read.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_rv_item, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, layout position 3 gives pos 2, the third order. The listeners
        // below capture this value when the row is bound.
        final int pos = getRealPosition(holder);
        Holder contentHolder = (Holder) holder;

        final OrderListBean orderListBean = orderList.get(pos);

        glideLoadUtils.glideLoad(mActivity, orderListBean.getLogo(),contentHolder.iv_shopImg,R.mipmap.shop_headphotodefault);

        contentHolder.tv_shopName.setText(orderListBean.getShopname());
        // Opens the shop page of the order bound here, using the bean captured at bind time.
        contentHolder.rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ShopHomepageActivity.class);
                intent.putExtra("shopId",orderListBean.getShopno());
                mActivity.startActivity(intent);
            }
        });

        //订单状态 2：代付款 3：代发货 4：待收货  5：代评价 6：订单成功 7：关闭  String
        final String status = orderListBean.getType();
        // Used only for the status text in each branch.
        String orderStatus;
        // recycled holders may carry a hidden button from another status
        contentHolder.tv_btn_left.setVisibility(View.VISIBLE);
        contentHolder.tv_btn_right.setVisibility(View.VISIBLE);
        // Each branch sets the status text, both button labels and their grey or red styling. What
        // a tap does is decided by the host from the status code passed to clickLeft or
        // clickRight.
        if ("2".equals(status)) {
            orderStatus = "等待买家付款";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("取消订单");
            contentHolder.tv_btn_right.setText("支付订单");

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#E30B25"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);

        } else if ("3".equals(status)) {
            orderStatus = "等待卖家发货";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("提醒发货");
            contentHolder.tv_btn_right.setText("申请退款");

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);

        } else if ("4".equals(status)) {
            orderStatus = "等待买家收货";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("查看物流");
            contentHolder.tv_btn_right.setText("确认收货");

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#E30B25"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);

        } else if ("5".equals(status)) {
            orderStatus = "等待买家评价";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("再次购买");
            // For status 5, only the right button is shown; the left one keeps its label but is
            // hidden.
            contentHolder.tv_btn_left.setVisibility(View.GONE);
            contentHolder.tv_btn_right.setText("评价商品");

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#E30B25"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);

        } else if ("6".equals(status)) {
            orderStatus = "交易成功";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("申请退款");
            contentHolder.tv_btn_right.setText("再次购买");
            // For statuses 6 and 7, the right button is hidden and only the left one remains.
            contentHolder.tv_btn_right.setVisibility(View.GONE);

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#E30B25"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);

        } else if ("7".equals(status)) {
            orderStatus = "已关闭";

            contentHolder.tv_state.setText(orderStatus);
            contentHolder.tv_btn_left.setText("删除订单");
            contentHolder.tv_btn_right.setText("再次购买");
            contentHolder.tv_btn_right.setVisibility(View.GONE);

            contentHolder.tv_btn_left.setTextColor(Color.parseColor("#999999"));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(Color.parseColor("#E30B25"));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);
        }

        // Both buttons report pos (the orderList index, not the adapter position) together with
        // the raw status code string.
        contentHolder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInterface.clickLeft(pos,status);
            }
        });
        contentHolder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInterface.clickRight(pos,status);
            }
        });
        // Price fields are shown as the strings the bean holds, with no formatting here.
        contentHolder.tv_totalPrice.setText(orderListBean.getTotalprice());
        contentHolder.tv_discount.setText(orderListBean.getDiscountprice());
        contentHolder.tv_actualPay.setText(orderListBean.getActualpayment());

        // position still includes the header offset, unlike pos. The inner list is made
        // non-clickable and disabled so it does not take item taps.
        GoodsListAdapter goodsListViewAdaper = new GoodsListAdapter(mActivity, position, orderListBean.getPayInfo(),"");
        contentHolder.goodsListView.setAdapter(goodsListViewAdaper);
        contentHolder.goodsListView.setClickable(false);
        contentHolder.goodsListView.setPressed(false);
        contentHolder.goodsListView.setEnabled(false);

        //设置订单点击事件
        contentHolder.rl_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity,OrderDetailsActivity.class);
                // Reads the order from orderList by pos at tap time.
                intent.putExtra("orderId", orderList.get(pos).getOrderid());
                intent.putExtra("type",orderList.get(pos).getType());
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Layout position is used, then shifted down by one when a header is present; example: a
     * header at 0 and layout position 1 give index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: five orders with a header give six items; without a header, five.
        return mHeaderView == null ? orderList.size() : orderList.size() + 1;
    }

    /**
     * One holder class serves both the header and the order rows.
     */
    class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_shop;
        public ShadowLayout rl_index;
        public CircleImageView iv_shopImg;
        public TextView tv_shopName;
        public TextView tv_state;
        public MyListView goodsListView;
        public TextView tv_totalPrice;
        public TextView tv_discount;
        public TextView tv_actualPay;
        public TextView tv_btn_left;
        public TextView tv_btn_right;

        public Holder(View view) {
            super(view);
            rl_shop = view.findViewById(R.id.rl_shop);
            rl_index = view.findViewById(R.id.rl_index);
            iv_shopImg = view.findViewById(R.id.iv_shopImg);
            tv_shopName = view.findViewById(R.id.tv_shopName);
            tv_state = view.findViewById(R.id.tv_state);
            tv_totalPrice = view.findViewById(R.id.tv_totalPrice);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_actualPay = view.findViewById(R.id.tv_actualPay);
            tv_btn_left = view.findViewById(R.id.tv_btn_left);
            tv_btn_right = view.findViewById(R.id.tv_btn_right);
            goodsListView = view.findViewById(R.id.goodsListView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid managers are adjusted. Example: with spanCount 2, the header takes both spans
        // and each order takes one; other managers are left unchanged.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Null or empty pages return early, so no redraw is triggered.
     */
    public void addMoreList(ArrayList<OrderListBean> addMoreList) {
        if (addMoreList == null || addMoreList.isEmpty()) {
            return;
        }
        orderList.addAll(addMoreList);
        notifyDataSetChanged();
    }

    //自定义接口，用于回调按钮点击事件到Activity
    public interface CheckInterface {

        /**
         * position is the orderList index and data is the order's type code.
         */
        void clickLeft(int position,String data);

        void clickRight(int position,String data);
    }

    /**
     * Must be set before any button tap, since the button listeners call it directly.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
}
