/*
 * Builds the "me" tab: a header with avatar, name and shop button, four count tiles, an
 * order-status grid and a service grid, each opening a screen via an Intent. Most targets sit
 * behind the same login check: with no user or no token the tap opens LoginActivity instead. The
 * shop button and the "我的店铺" cell both route on the shared type field, which initView sets from
 * the inherited user and getUserData later replaces with the server's answer. On each resume the
 * stored user is reloaded from preferences, then getUserData refreshes the header and getUserNum
 * fills the counts. The two requests are sent one after the other, and their callbacks only change
 * UI text and shared fields.
 */
package com.example.makeupproject.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.LoginActivity;
import com.example.makeupproject.activity.PleaseLookForwardActivity;
import com.example.makeupproject.activity.me.AboutCouShuActivity;
import com.example.makeupproject.activity.me.ContactUsActivity;
import com.example.makeupproject.activity.me.FocusStoresActivity;
import com.example.makeupproject.activity.me.GoShareActivity;
import com.example.makeupproject.activity.me.InviteFriendsActivity;
import com.example.makeupproject.activity.me.MyFavoritesActivity;
import com.example.makeupproject.activity.me.PersonDataActivity;
import com.example.makeupproject.activity.me.address.MyAddressActivity;
import com.example.makeupproject.activity.me.myshop.MyShopActivity;
import com.example.makeupproject.activity.me.myshop.OpenResultActivity;
import com.example.makeupproject.activity.me.setting.SettingActivity;
import com.example.makeupproject.activity.order.MyOrderActivity;
import com.example.makeupproject.activity.order.RefundAfterSaleActivity;
import com.example.makeupproject.adapter.PersonGridViewAdapter;
import com.example.makeupproject.base.BaseFragment;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.ImgBean;
import com.example.makeupproject.bean.MeCountBean;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.MyGridView;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的fragment
 */

public class MeFragment extends BaseFragment {

    /**
     * Avatar in the header. Tapping it, or tv_login, opens the profile screen when a token is
     * stored and the login screen otherwise.
     */
    private CircleImageView mCircleImageView;
    private View viewlayout;
    /**
     * Loads the portrait URL into the avatar, with R.mipmap.user_headphotodefault as the fallback
     * image.
     */
    private GlideLoadUtils glideLoadUtils;
    private TextView tv_login;
    private LinearLayout ll_goShop;
    private LinearLayout ll_favorites,ll_focusStores,ll_browsingHistory;
    private TextView tvFavoritesNum,tvFocusStoresNum,tvBrowsingHistoryNum,tvCouponNum;
    private RelativeLayout rl_myOrder;
    private MyGridView mGridView_two,mGridView_there;
    private PersonGridViewAdapter mAdapter;
    /**
     * The five order-status cells. getUserNum writes counts into them by position 0 to 4, so their
     * order here must match the order of those writes.
     */
    private  ArrayList<ImgBean> dataTwo;
    private TextView tv_goShop;
    /**
     * Shop status from the user record. "1" or "2" opens MyShopActivity, "3" to "6" open
     * OpenResultActivity, and any other value, null included, shows the open-shop popup.
     */
    private String type;
    private LinearLayout ll_coupon;

    @Override
    public View initView() {
        // Inflated with a null root, so the layout's root parameters are not applied against a
        // parent here.
        View view = View.inflate(mActivity, R.layout.fragment_me, null);

        glideLoadUtils = new GlideLoadUtils();

        viewlayout = view.findViewById(R.id.view);
        // An empty listener still makes the view clickable, so taps on it are consumed and don't
        // reach the views below it.
        viewlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mCircleImageView = view.findViewById(R.id.mCircleImageView);

        mCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate used by most handlers: the target screen opens only when a user is
                // stored and it has a token. Both failing cases lead to LoginActivity.
                if (user != null) {
                    if (user.getToken() != null) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity,PersonDataActivity.class);
                        mActivity.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        tv_login = view.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (user.getToken() != null) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity,PersonDataActivity.class);
                        mActivity.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        ll_goShop = view.findViewById(R.id.ll_goShop);
        tv_goShop = view.findViewById(R.id.tv_goShop);
        ll_goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same routing as the "我的店铺" grid item, driven by the type field set in
                // initView and in getUserData.
                if (user != null) {
                    if (user.getToken() != null) {
                        if ("1".equals(type) || "2".equals(type)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyShopActivity.class);
                            MeFragment.this.startActivity(intent);
                        }else if("3".equals(type) || "4".equals(type) || "5".equals(type) || "6".equals(type)){
                            Intent intent = new Intent();
                            intent.setClass(mActivity, OpenResultActivity.class);
                            mActivity.startActivity(intent);
                        }else {
                            // Reached with a token but a type outside "1" to "6", for example null
                            // when the user record carries no type.
                            InitPopWindow.initPopOpenShopWindow(mActivity);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        ll_favorites = view.findViewById(R.id.ll_favorites);
        ll_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (user.getToken() != null) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, MyFavoritesActivity.class);
                        MeFragment.this.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        ll_focusStores = view.findViewById(R.id.ll_focusStores);
        ll_focusStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (user.getToken() != null) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, FocusStoresActivity.class);
                        MeFragment.this.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        ll_browsingHistory = view.findViewById(R.id.ll_browsingHistory);
        ll_browsingHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here. It opens the generic placeholder screen, passing a title,
                // an image resource and two lines of text as extras.
                Intent intent = new Intent();
                intent.setClass(mActivity, PleaseLookForwardActivity.class);
                intent.putExtra("title","浏览记录");
                intent.putExtra("img",R.mipmap.browsing_history);
                intent.putExtra("top","你还没有任何浏览商品哦~");
                intent.putExtra("bottom","快去逛逛吧");
                MeFragment.this.startActivity(intent);
            }
        });

        ll_coupon = view.findViewById(R.id.ll_coupon);
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, PleaseLookForwardActivity.class);
                intent.putExtra("title","优惠券");
                // Same placeholder screen as browsing history, with the coupon title and
                // R.mipmap.address_default as its image.
                intent.putExtra("img",R.mipmap.address_default);
                intent.putExtra("top","还没有发放任何优惠券哦~");
                intent.putExtra("bottom","快去逛逛吧");
                MeFragment.this.startActivity(intent);
            }
        });

        // These four text views are filled only by getUserNum's success callback and keep their
        // layout text until then.
        tvFavoritesNum = view.findViewById(R.id.tv_favorites_num);
        tvFocusStoresNum = view.findViewById(R.id.tv_focusStores_num);
        tvBrowsingHistoryNum = view.findViewById(R.id.tv_browsingHistory_num);
        tvCouponNum = view.findViewById(R.id.tv_coupon_num);

        rl_myOrder = view.findViewById(R.id.rl_myOrder);
        rl_myOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list with orderType "1", without the login check the other
                // entries use.
                Intent intent = new Intent();
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("orderType","1");
                MeFragment.this.startActivity(intent);
            }
        });

        mGridView_two = view.findViewById(R.id.mGridView_two);
        mGridView_there = view.findViewById(R.id.mGridView_there);

        //设置第二表格图片数据
        dataTwo = new ArrayList<>();
        // The insertion order of these five beans is what getUserNum's index-based count writes
        // depend on.
        ImgBean img1_1 = new ImgBean();
        img1_1.setFilename("待付款");
        img1_1.setIntUrl(R.mipmap.paid);

        ImgBean img1_2 = new ImgBean();
        img1_2.setFilename("待发货");
        img1_2.setIntUrl(R.mipmap.delivered);

        ImgBean img1_3 = new ImgBean();
        img1_3.setFilename("待收货");
        img1_3.setIntUrl(R.mipmap.received);

        ImgBean img1_4 = new ImgBean();
        img1_4.setFilename("评价");
        img1_4.setIntUrl(R.mipmap.evaluate);

        ImgBean img1_5 = new ImgBean();
        img1_5.setFilename("退款/售后");
        img1_5.setIntUrl(R.mipmap.delivered);

        dataTwo.add(img1_1);
        dataTwo.add(img1_2);
        dataTwo.add(img1_3);
        dataTwo.add(img1_4);
        dataTwo.add(img1_5);

        // The third argument is a type string handed to the adapter. The service grid below passes
        // "4" instead.
        mAdapter = new PersonGridViewAdapter(mActivity, dataTwo, "3");

        mGridView_two.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PersonGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Routes by label text, not by position. The order tabs map to orderType "2" for
                // 待付款, "3" for 待发货, "4" for 待收货 and "5" for 评价.
                String filename = dataTwo.get(position).getFilename();
                if (user != null) {
                    if (user.getToken() != null) {
                        if ("待发货".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderActivity.class);
                            intent.putExtra("orderType", "3");
                            mActivity.startActivity(intent);
                        }else if ("待付款".equals(filename)){
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderActivity.class);
                            intent.putExtra("orderType", "2");
                            mActivity.startActivity(intent);
                        }else if ("待收货".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderActivity.class);
                            intent.putExtra("orderType", "4");
                            mActivity.startActivity(intent);
                        }else if ("评价".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderActivity.class);
                            intent.putExtra("orderType", "5");
                            mActivity.startActivity(intent);
                        }else if ("退款/售后".equals(filename)) {
                            // Refunds open their own activity with no orderType extra.
                            Intent intent = new Intent();
                            intent.setClass(mActivity, RefundAfterSaleActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        //设置第三个表格图片数据
        ArrayList<ImgBean> dataThere = new ArrayList<>();
        ImgBean img2_1 = new ImgBean();
        img2_1.setFilename("我的店铺");
        img2_1.setIntUrl(R.mipmap.my_shop);

        ImgBean img2_2 = new ImgBean();
        img2_2.setFilename("去分享");
        img2_2.setIntUrl(R.mipmap.go_share);

        ImgBean img2_3 = new ImgBean();
        img2_3.setFilename("邀请好友");
        img2_3.setIntUrl(R.mipmap.invite_friends);

        ImgBean img2_4 = new ImgBean();
        img2_4.setFilename("收货地址");
        img2_4.setIntUrl(R.mipmap.shipping_address);

        ImgBean img2_5 = new ImgBean();
        img2_5.setFilename("联系我们");
        img2_5.setIntUrl(R.mipmap.contact_us);

        ImgBean img2_6 = new ImgBean();
        img2_6.setFilename("设置");
        img2_6.setIntUrl(R.mipmap.setting);

        ImgBean img2_7 = new ImgBean();
        img2_7.setFilename("关于凑数");
        img2_7.setIntUrl(R.mipmap.about_coushu);

        // Labels are matched by text in the listener below, so the list order does not affect
        // routing.
        dataThere.add(img2_1);
        dataThere.add(img2_2);
        dataThere.add(img2_3);
        dataThere.add(img2_4);
        dataThere.add(img2_5);
        dataThere.add(img2_6);
        dataThere.add(img2_7);

        // This adapter is a local variable, so only its listener and the dataThere list keep it
        // reachable from this fragment.
        PersonGridViewAdapter adapterThere = new PersonGridViewAdapter(mActivity, dataThere, "4");

        mGridView_there.setAdapter(adapterThere);

        adapterThere.setOnItemClickListener(new PersonGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String filename = dataThere.get(position).getFilename();
                // About and contact are checked before the login gate and return early, so they
                // open even for a logged-out user.
                if ("关于凑数".equals(filename)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AboutCouShuActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                if ("联系我们".equals(filename)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ContactUsActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }

                // Each remaining label needs a stored token. A label that matches none of the
                // branches does nothing.
                if (user != null) {
                    if (user.getToken() != null) {
                        if ("我的店铺".equals(filename)) {
                            if (user != null) {
                                if (user.getToken() != null) {
                                    // Routes on the type field, as ll_goShop does, so both follow
                                    // the shop status getUserData last answered.
                                    if ("1".equals(type) || "2".equals(type)) {
                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, MyShopActivity.class);
                                        mActivity.startActivity(intent);
                                    }else if("3".equals(type) || "4".equals(type) || "5".equals(type) || "6".equals(type)){
                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, OpenResultActivity.class);
                                        mActivity.startActivity(intent);
                                    }else {
                                        InitPopWindow.initPopOpenShopWindow(mActivity);
                                    }
                                }else {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, LoginActivity.class);
                                    mActivity.startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, LoginActivity.class);
                                mActivity.startActivity(intent);
                            }
                        }else if ("去分享".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, GoShareActivity.class);
                            mActivity.startActivity(intent);
                        }else if ("收货地址".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyAddressActivity.class);
                            // The extra "me" is passed to the address screen as its type.
                            intent.putExtra("type","me");
                            mActivity.startActivity(intent);
                        }else if ("设置".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, SettingActivity.class);
                            mActivity.startActivity(intent);
                        }else if ("邀请好友".equals(filename)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, InviteFriendsActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

        // Sets the header from the inherited user at view creation. type is only assigned when a
        // token exists, otherwise it keeps whatever value it already had.
        if (user != null) {
            if (user.getToken() != null) {
                type = user.getType();

                if (StringUtils.checkString(user.getNickname())) {
                    tv_login.setText(user.getNickname());
                }else {
                    // Shows the full phone number, whereas getUserData's callback masks the middle
                    // digits.
                    tv_login.setText(user.getPhone());
                }
                glideLoadUtils.glideLoad(mActivity, user.getPortrait(), mCircleImageView, R.mipmap.user_headphotodefault);

                if ("1".equals(type) || "2".equals(type)) {
                    tv_goShop.setText("进入店铺");
                }else {
                    tv_goShop.setText("开通店铺");
                }
            }else {
                tv_goShop.setText("开通店铺");
            }
        }else {
            tv_goShop.setText("开通店铺");
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs after the view is built and again each time the tab returns to the foreground, so a
        // login or logout done in another screen shows up here.
        super.onResume();

        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity,"data");
        // Reloads the field from the "data" preferences under the key "userData", the same entry
        // that getUserData's callback writes.
        user = (AppUser) sp.getBean(mActivity, "userData");

        // Both requests are sent back to back. Their callbacks touch different views, so the order
        // in which they arrive does not matter.
        getUserData();
        getUserNum();
    }

    /**
     * Refreshes the profile from the server with the stored token. Without a stored token it puts
     * the header back to its default text.
     */
    public  void getUserData(){
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity,"data");
        // This local variable shadows the field and re-reads preferences, so the method also works
        // when called on its own, outside onResume.
        final AppUser user = (AppUser) sp.getBean(mActivity, "userData");

        if (user == null || user.getToken() == null) {
            // Clearing type means a shop status from an earlier session no longer drives the shop
            // routing once no token is stored.
            type = null;
            tv_login.setText("登录/注册");
            mCircleImageView.setImageResource(R.mipmap.user_headphotodefault);
            tv_goShop.setText("开通店铺");
        }
        if (user != null) {
            if (user.getToken() != null) {
                String token = user.getToken();

                HashMap<String, String> params = new HashMap<>();//上传参数
                params.put("token", token);

                // Sends the token to the getUserInfo endpoint and parses the reply as
                // RemoteReturnData wrapping an AppUser. The callback receives the unwrapped user.
                MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getUserInfo, params, mActivity, new TypeToken<RemoteReturnData<AppUser>>() {
                }.getType(), new MyJsonParseUtils.MyOkHttpCallback<AppUser>() {

                    @Override
                    public void onMyResponse(AppUser rpd) {
                        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity,"data");
                        // Persists the fresh profile, so the next onResume and getUserNum read the
                        // updated record, token included as returned.
                        sp.putBean(mActivity, "userData", rpd);
                        type = rpd.getType();
                        if (StringUtils.checkString(rpd.getNickname())) {
                            tv_login.setText(rpd.getNickname());
                        } else {
                            // Keeps the first three and the characters from index 7 on. For
                            // example, "12345678901" becomes "123****8901".
                            String phone = rpd.getPhone().substring(0, 3) + "****" + rpd.getPhone().substring(7, rpd.getPhone().length());
                            tv_login.setText(phone);
                        }
                        glideLoadUtils.glideLoad(mActivity, rpd.getPortrait(), mCircleImageView, R.mipmap.user_headphotodefault);

                        if ("1".equals(type) || "2".equals(type)) {
                            tv_goShop.setText("进入店铺");
                        }else {
                            tv_goShop.setText("开通店铺");
                        }
                    }

                    @Override
                    public void onFailure(final String msg) {
                        // On failure only a toast is shown. The header and type keep their
                        // previous values.
                        ToastUtil.showShort(mActivity, msg);
                    }
                });
            }
        }
    }

    /**
     * Fetches the tile and order counts for the stored token. With no stored user or token it
     * sends nothing, and every count keeps its current text.
     */
    public  void getUserNum(){
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity,"data");
        final AppUser user = (AppUser) sp.getBean(mActivity, "userData");

        if (user != null) {
            if (user.getToken() != null) {
                String token = user.getToken();

                HashMap<String, String> params = new HashMap<>();//上传参数
                params.put("token", token);

                MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getcounts, params, mActivity, new TypeToken<RemoteReturnData<MeCountBean>>() {
                }.getType(), new MyJsonParseUtils.MyOkHttpCallback<MeCountBean>() {

                    @Override
                    public void onMyResponse(MeCountBean rpd) {

                        // These are the four count tiles under the header, in the same order as
                        // their layout ids.
                        tvFavoritesNum.setText(rpd.getCollectionCounts());//收藏
                        tvFocusStoresNum.setText(rpd.getFollowCounts());//关注
                        tvBrowsingHistoryNum.setText(rpd.getBrowsingHistoryCounts());//浏览记录
                        tvCouponNum.setText(rpd.getCouponCounts());//优惠卷

                        // Positions 0 to 4 follow the bean order built in initView: pay, deliver,
                        // receive, evaluate, refund.
                        dataTwo.get(0).setNum(rpd.getToBePaid());//待付款
                        dataTwo.get(1).setNum(rpd.getToBeDeliveredCounts());//待发货
                        dataTwo.get(2).setNum(rpd.getToBeReceivedCounts());//待收货
                        dataTwo.get(3).setNum(rpd.getToBeEvaluateCounts());//评价
                        dataTwo.get(4).setNum(rpd.getRefundCounts());//退款/售后

                        // The beans are changed in place, so the adapter must be told to redraw
                        // the grid cells with the new numbers.
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(final String msg) {
                        ToastUtil.showShort(mActivity, msg);

                    }
                });
            }
        }
    }

    /**
     * Requests an icon list for the given type from the geticons endpoint. On success it replaces
     * the grid's adapter with a new one built from that list, using the same type string, and
     * attaches no item click listener to it.
     */
    public  void getImgForWeb(final String  type, final MyGridView mGridView){
        HashMap<String, String> params = new HashMap<>();//上传参数
        params.put("type",type);
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.geticons, params, mActivity, new TypeToken<RemoteReturnData<ArrayList<ImgBean>>>(){}.getType(), new MyJsonParseUtils.MyOkHttpCallback<ArrayList<ImgBean>>() {
            @Override
            public void onMyResponse(final ArrayList<ImgBean> rpd) {
                PersonGridViewAdapter adapter = new PersonGridViewAdapter(mActivity, rpd,type);
                mGridView.setAdapter(adapter);
            }

            @Override
            public void onFailure(final String msg) {
                ToastUtil.showLooperToast(mActivity, msg);
            }
        });
    }

}
