/*
 * Lists orders fetched for the orderType extra and acts on the two buttons of each row.
 * getDataForWeb sends that type, keeps the reply in orderList and builds a MyOrderAdapter that
 * reports taps back through CheckInterface. clickLeft and clickRight map each row's status string
 * either to another screen or to changeOrder, which posts the new state and then reloads. The list
 * is fetched again in onRestart, so coming back from another screen shows fresh data.
 */
package com.example.makeupproject.activity.order;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.order.MyOrderAdapter;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.base.TitleBarActivity;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.bean.order.OrderListBean;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单：orderType "1" 全部，其余为订单状态
 */
public class MyOrderActivity extends TitleBarActivity implements MyOrderAdapter.CheckInterface {
    private RecyclerView rv_order;
    /**
     * Holds the last loaded orders; click positions index into it, so it must match what the
     * adapter is showing.
     */
    private ArrayList<OrderListBean> orderList;

    @Override
    public String getTitleText() {
        return "我的订单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void init() {
        super.init();
        rv_order = findViewById(R.id.rv_order);
        rv_order.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getDataForWeb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getIntent().getStringExtra("orderType"));
        // A new adapter is built on every load, so positions always refer to the list that was
        // just fetched.
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getmyorder, map, this, new TypeToken<RemoteReturnData<ArrayList<OrderListBean>>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<ArrayList<OrderListBean>>() {
            @Override
            public void onMyResponse(ArrayList<OrderListBean> result) {
                orderList = result;
                MyOrderAdapter adapter = new MyOrderAdapter(orderList, MyOrderActivity.this);
                adapter.setCheckInterface(MyOrderActivity.this);
                rv_order.setAdapter(adapter);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShort(MyOrderActivity.this, msg);
            }
        });
    }

    /**
     * Runs when the user returns from another screen, not on first creation; reloading here picks
     * up any status change made elsewhere.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDataForWeb();
    }

    /**
     * data is the row's status string as passed by the adapter. For example, a left tap with "2"
     * posts descs 交易关闭 with type "7" for that row's order id; values that match no branch do
     * nothing.
     */
    @Override
    public void clickLeft(int position, String data) {
        if ("2".equals(data)) {
            //取消订单
            changeOrder("交易关闭", orderList.get(position).getOrderid(), "7");
        } else if ("4".equals(data)) {
            //查看物流
            Intent intent = new Intent();
            intent.setClass(this, LogisticsQueryActivity.class);
            // The tracking num and numCode are handed over for the logistics screen to use.
            intent.putExtra("num", orderList.get(position).getNum());
            intent.putExtra("numCode", orderList.get(position).getNumcode());
            startActivity(intent);
        } else if ("6".equals(data)) {
            //申请退款
            startActivity(new Intent(this, RefundAfterSaleActivity.class));
        }
    }

    /**
     * The right button follows the same scheme: here "4" posts type "5" for the order, while "4"
     * on the left button opens logistics instead.
     */
    @Override
    public void clickRight(int position, String data) {
        if ("3".equals(data)) {
            //申请退款
            startActivity(new Intent(this, RefundAfterSaleActivity.class));
        } else if ("4".equals(data)) {
            //确认收货
            changeOrder("等待买家评价", orderList.get(position).getOrderid(), "5");
        } else if ("5".equals(data)) {
            //评价商品
            Intent intent = new Intent();
            intent.setClass(this, EvaluateOrderActivity.class);
            intent.putExtra("orderId", orderList.get(position).getOrderid());
            startActivity(intent);
        }
    }

    /*
     * 修改订单状态后重新加载
     * */
    public void changeOrder(String descs, String orderid, String type) {
        // All four fields go in one request; operation is always "2" here, and only descs, orderid
        // and type vary by caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("descs", descs);
        params.put("operation", "2");
        params.put("orderid", orderid);
        params.put("type", type);
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.updateordertype, params, this, new TypeToken<RemoteReturnData<String>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<String>() {
            @Override
            public void onMyResponse(String result) {
                // The reply payload is ignored; success simply triggers a full reload so the row
                // shows its new state.
                getDataForWeb();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShort(MyOrderActivity.this, msg);
            }
        });
    }
}
