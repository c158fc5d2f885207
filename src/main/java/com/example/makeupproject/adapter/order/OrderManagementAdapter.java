/*
 * Shows a shop's orders in a RecyclerView, with an optional header view that, when set, takes
 * position 0 and shifts every order one position down. Each order row gets its number, prices, a
 * nested goods list and two action buttons whose text, colors and visibility follow the order's
 * type string. Button taps go to the CheckInterface with the order index and type, while a tap on
 * the card opens OrderManagementDetailsActivity with the order id and type. getItemViewType,
 * getItemCount, getRealPosition and the grid span lookup all branch on whether mHeaderView is
 * null, so they agree only while the header changes through setHeaderView.
 */
package com.example.makeupproject.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementDetailsActivity;
import com.example.makeupproject.adapter.GoodsListAdapter;
import com.example.makeupproject.bean.order.OrderListBean;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.MyListView;
import com.lihang.ShadowLayout;

import java.util.ArrayList;

public class OrderManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private GlideLoadUtils glideLoadUtils;
    /**
     * The constructor stores the caller's list itself, so items added by addDatas or addMoreList
     * also appear in the caller's list.
     */
    private ArrayList<OrderListBean> orderList;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private OnItemClickListener mListener;
    private View mHeaderView;
    /**
     * Receives the left and right button taps; the click handlers call it directly, so
     * setCheckInterface must be called before any row button can be tapped.
     */
    private CheckInterface checkInterface;


    /**
     * Holds the views of one order row; the header view is wrapped in this type too, and there the
     * lookups find only views the header itself contains.
     */
    class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_shop;
        public ShadowLayout rl_index;
        public TextView tv_orderNum, tv_state, tv_totalPrice, tv_discount, tv_actualPay, tv_btn_left, tv_btn_right;
        public MyListView goodsListView;

        public Holder(View itemView) {
            super(itemView);
            rl_shop = itemView.findViewById(R.id.rl_shop);
            rl_index = itemView.findViewById(R.id.rl_index);
            tv_orderNum = itemView.findViewById(R.id.tv_orderNum);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_totalPrice = itemView.findViewById(R.id.tv_totalPrice);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            tv_actualPay = itemView.findViewById(R.id.tv_actualPay);
            tv_btn_left = itemView.findViewById(R.id.tv_btn_left);
            tv_btn_right = itemView.findViewById(R.id.tv_btn_right);
            goodsListView = itemView.findViewById(R.id.goodsListView);
        }
    }


    public OrderManagementAdapter(ArrayList<OrderListBean> orderList, Activity mActivity) {
        this.orderList = orderList;
        this.mActivity = mActivity;
        glideLoadUtils = new GlideLoadUtils();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Reports an insertion at 0 because the header becomes a new first item that pushes every
     * order down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Unlike addMoreList, this does not skip null or empty input; both refresh the whole list
     * rather than only the new range.
     */
    public void addDatas(ArrayList<OrderListBean> datas) {
        this.orderList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is an order row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header holder always wraps the same view instance, so there is only ever one header
        // item.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the RecyclerView to attach the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_management_rv_item, viewGroup, false);
        return new Holder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has no order data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Turns the layout position into an orderList index, e.g. with a header, layout position 3
        // reads orderList.get(2).
        final int pos = getRealPosition(holder);
        final OrderListBean orderListBean = orderList.get(pos);
        final Holder contentHolder = (Holder) holder;
        contentHolder.tv_orderNum.setText(orderListBean.getOrderno());

        // 复用的item可能带有上一次隐藏的按钮，先恢复显示
        contentHolder.tv_btn_left.setVisibility(View.VISIBLE);
        contentHolder.tv_btn_right.setVisibility(View.VISIBLE);

        //订单类型 2：待付款  3：待发货  4：已发货  5：待评价  6：交易成功  7：交易关闭
        final String status = orderListBean.getType();
        // Only types 3 and 4 show both buttons; type 2 keeps just the left one, 6 keeps just the
        // right one, and 5 and 7 hide both.
        if ("2".equals(status)) {
            contentHolder.tv_state.setText("等待买家付款");
            contentHolder.tv_btn_left.setText("联系买家");
            contentHolder.tv_btn_left.setTextColor(mActivity.getResources().getColor(R.color.blue1));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_blue);
            contentHolder.tv_btn_right.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            contentHolder.tv_state.setText("等待卖家发货");
            contentHolder.tv_btn_left.setText("联系买家");
            contentHolder.tv_btn_right.setText("确认发货");
            contentHolder.tv_btn_left.setTextColor(mActivity.getResources().getColor(R.color.blue1));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_blue);
            contentHolder.tv_btn_right.setTextColor(mActivity.getResources().getColor(R.color.red));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_red);
        } else if ("4".equals(status)) {
            contentHolder.tv_state.setText("卖家已发货");
            contentHolder.tv_btn_left.setText("查看物流");
            contentHolder.tv_btn_right.setText("联系买家");
            contentHolder.tv_btn_left.setTextColor(mActivity.getResources().getColor(R.color.grey));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(mActivity.getResources().getColor(R.color.blue1));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_blue);
        } else if ("5".equals(status)) {
            contentHolder.tv_state.setText("等待买家评价");
            contentHolder.tv_btn_left.setVisibility(View.GONE);
            contentHolder.tv_btn_right.setVisibility(View.GONE);
        } else if ("6".equals(status)) {
            contentHolder.tv_state.setText("交易成功");
            contentHolder.tv_btn_left.setVisibility(View.GONE);
            contentHolder.tv_btn_right.setText("联系买家");
            contentHolder.tv_btn_left.setTextColor(mActivity.getResources().getColor(R.color.grey));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setTextColor(mActivity.getResources().getColor(R.color.blue1));
            contentHolder.tv_btn_right.setBackgroundResource(R.drawable.shape_btn_bg_solid_blue);
        }else if ("7".equals(status)) {
            contentHolder.tv_state.setText("交易关闭");
            contentHolder.tv_btn_left.setVisibility(View.GONE);
            contentHolder.tv_btn_left.setTextColor(mActivity.getResources().getColor(R.color.grey));
            contentHolder.tv_btn_left.setBackgroundResource(R.drawable.shape_btn_bg_solid_grey);
            contentHolder.tv_btn_right.setVisibility(View.GONE);
        }

        // pos and status are captured when the row is bound, so the callback receives the values
        // from this row's most recent bind.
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

        contentHolder.tv_totalPrice.setText(orderListBean.getTotalprice());
        contentHolder.tv_discount.setText(orderListBean.getDiscountprice());
        contentHolder.tv_actualPay.setText(orderListBean.getActualpayment());
        // A new GoodsListAdapter is built on every bind and receives the adapter position, which
        // counts the header, rather than the orderList index pos.
        GoodsListAdapter listAdapter = new GoodsListAdapter(mActivity, position, orderListBean.getPayInfo(), "");
        contentHolder.goodsListView.setAdapter(listAdapter);
        // The nested list is made non-clickable and disabled so it does not react to presses
        // itself.
        contentHolder.goodsListView.setClickable(false);
        contentHolder.goodsListView.setPressed(false);
        contentHolder.goodsListView.setEnabled(false);
        contentHolder.rl_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(mActivity, OrderManagementDetailsActivity.class);
                // The order is read again at click time through the captured pos, so whatever
                // order sits at that index when tapped is the one opened.
                in.putExtra("orderId",orderList.get(pos).getOrderid());
                in.putExtra("type",orderList.get(pos).getType());
                mActivity.startActivity(in);
            }
        });
    }

    /**
     * Subtracts one when a header is shown, e.g. layout position 1 maps to orderList index 0;
     * onBindViewHolder calls it only after returning early for the header.
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, e.g. 5 orders with a header give 6 items.
        return mHeaderView == null ? orderList.size() : orderList.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager needs a span lookup, and it must already be set when the
        // adapter is attached; the header then fills the whole row, e.g. with span count 2 the
        // header takes 2 spans and each order takes 1.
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

    public void addMoreList(ArrayList<OrderListBean> list) {
        // Null or empty input is ignored, so no refresh is triggered.
        if (list != null && !list.isEmpty()) {
            orderList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks get the orderList index and the type string, so the implementer can choose the
     * action by type, matching the labels set in onBindViewHolder.
     */
    public interface CheckInterface {
        // 接口实现类可以是activity也可以是adapter
        void clickLeft(int pos,String state);
        void clickRight(int pos,String state);
    }
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
}
