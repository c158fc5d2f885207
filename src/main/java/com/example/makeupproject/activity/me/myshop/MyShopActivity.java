/*
 * Loads the seller's own shop summary each time the screen resumes. It fills the header with logo,
 * name and follower count, and shows today's visits, orders and takings. A seven-entry menu grid
 * is built in initData and rebuilt after every response, so the grid adapter always holds the
 * latest shopno. The back arrow closes the screen, and the go-shop row opens the shop homepage
 * using that same shopno.
 */
package com.example.makeupproject.activity.me.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.me.MyShopAdapter;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.MyShopImgBean;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.bean.StoreInfo;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.MyGridView;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyShopActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title,tv_right;
    private LinearLayout ll_goShop,rlOne;
    private RelativeLayout rlShopInfo;
    private CircleImageView ivShopLogo;
    private TextView tvShopName;
    private TextView tvShopEvaluate;
    private TextView tvShopFollow;
    private LinearLayout llFavorites;
    private LinearLayout llFocusStores;
    private TextView tvTodayvis;
    private TextView tvTodayordercounts;
    private TextView tvTodaymoney;
    private MyGridView mGridView;
    /**
     * Shop number from the latest getshophome response. It stays null until the first response
     * arrives and is passed to the grid adapter and to the shop homepage screen.
     */
    private String shopno;
    private GlideLoadUtils glideLoadUtils;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_myshop);
        glideLoadUtils = new GlideLoadUtils();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        ll_goShop = findViewById(R.id.ll_goShop);
        rlOne = findViewById(R.id.rl_one);
        rlShopInfo = findViewById(R.id.rl_shopInfo);
        ivShopLogo = findViewById(R.id.iv_shopLogo);
        tvShopName = findViewById(R.id.tv_shopName);
        tvShopEvaluate = findViewById(R.id.tv_shopEvaluate);
        tvShopFollow = findViewById(R.id.tv_shopFollow);
        llFavorites = findViewById(R.id.ll_favorites);
        llFocusStores = findViewById(R.id.ll_focusStores);
        tvTodayvis = findViewById(R.id.tv_todayvis);
        tvTodayordercounts = findViewById(R.id.tv_todayordercounts);
        tvTodaymoney = findViewById(R.id.tv_todaymoney);
        mGridView = findViewById(R.id.mGridView);
    }

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // Opens the share pop-up with type "0" and a share address that carries the user's token.
        // initData hides tv_right, so this handler only runs if the view is shown again.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InitPopWindow.initViewSharePopWindow(MyShopActivity.this,"0", "http://shop.example:8081/toshares?"+user.getToken());
            }
        });
        ll_goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shopno is still null if this row is tapped before the first response arrives.
                Intent intent = new Intent();
                intent.setClass(MyShopActivity.this,ShopHomepageActivity.class);
                intent.putExtra("shopId",shopno);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Builds the seven-entry menu grid. List order is grid order, and each entry pairs a label
        // with an icon resource. It also resets the title and hides tv_right every time it runs.
        tv_title.setText("我的店铺");
        tv_right.setVisibility(View.GONE);
        ArrayList<MyShopImgBean> imgBeans = new ArrayList<>();
        MyShopImgBean shopImgBean1 = new MyShopImgBean();
        shopImgBean1.setFilename("店铺管理");
        shopImgBean1.setIntUrl(R.mipmap.shop_manage);
        MyShopImgBean shopImgBean2 = new MyShopImgBean();
        shopImgBean2.setFilename("商品管理");
        shopImgBean2.setIntUrl(R.mipmap.goods_manage);
        MyShopImgBean shopImgBean3 = new MyShopImgBean();
        shopImgBean3.setFilename("订单管理");
        shopImgBean3.setIntUrl(R.mipmap.order_manage);
        MyShopImgBean shopImgBean4 = new MyShopImgBean();
        shopImgBean4.setFilename("售后服务");
        shopImgBean4.setIntUrl(R.mipmap.after_sale);
        MyShopImgBean shopImgBean5 = new MyShopImgBean();
        shopImgBean5.setFilename("消息通知");
        shopImgBean5.setIntUrl(R.mipmap.massage_notice);
        MyShopImgBean shopImgBean6 = new MyShopImgBean();
        shopImgBean6.setFilename("数据分析");
        shopImgBean6.setIntUrl(R.mipmap.data_analyse);
        MyShopImgBean shopImgBean7 = new MyShopImgBean();
        shopImgBean7.setFilename("收入资产");
        shopImgBean7.setIntUrl(R.mipmap.income);
        imgBeans.add(shopImgBean1);
        imgBeans.add(shopImgBean2);
        imgBeans.add(shopImgBean3);
        imgBeans.add(shopImgBean4);
        imgBeans.add(shopImgBean5);
        imgBeans.add(shopImgBean6);
        imgBeans.add(shopImgBean7);
        // A new adapter is created on every call, so the shopno it holds is whatever the field
        // contains at that moment.
        MyShopAdapter adapter = new MyShopAdapter(this,imgBeans,shopno);
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume refreshes today's figures every time the user returns to this screen.
        getDataForWeb();
    }

    @Override
    public void getDataForWeb() {
        // Sends no request parameters. The response carries the shop's number, name, logo,
        // follower count and today's visits, orders and takings.
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getshophome, null, MyShopActivity.this,
                new TypeToken<RemoteReturnData<StoreInfo>>() {}.getType(),
                new MyJsonParseUtils.MyOkHttpCallback<StoreInfo>() {
                    @Override
                    public void onMyResponse(final StoreInfo info) {
                        // shopno must be set before initData runs so the rebuilt grid adapter
                        // receives it.
                        shopno = info.getShopno();
                        initData();
                        // Defaults used when checkString rejects a field: an empty name and "0"
                        // for every counter. A missing follower count therefore shows as 关注：0.
                        String shopName = "";
                        String follows = "0";
                        String tdv = "0";
                        String tdo = "0";
                        String tdm = "0";
                        if (StringUtils.checkString(info.getShopname())) {
                            shopName = info.getShopname();
                        }
                        if (StringUtils.checkString(info.getFollows())) {
                            follows = info.getFollows();
                        }
                        if (StringUtils.checkString(info.getTodayvis())) {
                            tdv = info.getTodayvis();
                        }
                        if (StringUtils.checkString(info.getTodayordercounts())) {
                            tdo = info.getTodayordercounts();
                        }
                        if (StringUtils.checkString(info.getTodaymoney())) {
                            tdm = info.getTodaymoney();
                        }
                        // Border colour signals whether a logo exists: grey1 when the logo field
                        // passes checkString, red when it does not.
                        if (StringUtils.checkString(info.getLogo())){
                            ivShopLogo.setBorderColor(getResources().getColor(R.color.grey1));
                        }else {
                            ivShopLogo.setBorderColor(getResources().getColor(R.color.red));
                        }
                        // The logo is loaded even when missing, with shop_headphotodefault passed
                        // as the default image.
                        glideLoadUtils.glideLoad(MyShopActivity.this, info.getLogo(), ivShopLogo, R.mipmap.shop_headphotodefault);
                        tvShopName.setText(shopName);
                        tvShopFollow.setText("关注："+follows);
                        tvTodayvis.setText(tdv);
                        tvTodayordercounts.setText(tdo);
                        tvTodaymoney.setText(tdm);
                    }
                    @Override
                    public void onFailure(String info) {
                        // On failure only a short toast is shown. The header keeps whatever it
                        // last displayed.
                        ToastUtil.showShort(MyShopActivity.this,info);
                    }
                });
    }
}
