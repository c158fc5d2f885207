/*
 * Backs a grid or list of shop-owner menu tiles. Each MyShopImgBean supplies a label and either a
 * remote image URL or a local drawable resource id, and tapping a tile opens a screen chosen by
 * that label. The four management labels forward shopno as the "shopId" extra. The other three
 * labels open PleaseLookForwardActivity with a title, an image and two lines of text. The adapter
 * reads the caller's list directly, so changes to that list appear only after the host refreshes
 * the adapter.
 */
package com.example.makeupproject.adapter.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.PleaseLookForwardActivity;
import com.example.makeupproject.activity.me.myshop.GoodsManagementActivity;
import com.example.makeupproject.activity.me.myshop.ShopManagementActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementActivity;
import com.example.makeupproject.activity.order.RefundAfterSaleActivity;
import com.example.makeupproject.bean.MyShopImgBean;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.lihang.ShadowLayout;

import java.util.ArrayList;

public class MyShopAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<MyShopImgBean> list;
    /**
     * Shop id forwarded as the "shopId" extra to the four management screens; it is passed on
     * unchecked, so a null arrives there as null.
     */
    private String shopno;
    /**
     * One loader instance serves every row this adapter binds.
     */
    private GlideLoadUtils glideLoadUtils;

    public MyShopAdapter(Activity mActivity, ArrayList<MyShopImgBean> list, String shopno) {
        this.mActivity = mActivity;
        this.list = list;
        this.shopno = shopno;
        glideLoadUtils = new GlideLoadUtils();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag; a recycled row reads
        // them back from the tag instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout_ attributes are not
            // applied and the list view supplies default layout params.
            convertView = View.inflate(mActivity, R.layout.my_shop_img_and_text, null);
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.index = convertView.findViewById(R.id.index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_text.setText(list.get(position).getFilename());

        // A null URL means the tile uses the local resource id from getIntUrl. The drawable is
        // cleared first so a recycled row that showed a loaded image does not keep it on top of
        // the background.
        if (list.get(position).getUrl() == null){
            holder.iv_img.setImageDrawable(null);
            holder.iv_img.setBackgroundResource(list.get(position).getIntUrl());
        }else {
            glideLoadUtils.glideLoad(mActivity, list.get(position).getUrl(),holder.iv_img,R.mipmap.pic_default);
        }

        // The listener is replaced on every bind, so a recycled row opens the screen for its
        // current item. The label is read from the list at tap time, not when the row is bound.
        holder.index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filename = list.get(position).getFilename();
                Intent intent = new Intent();
                // Screens are chosen by exact label text, so changing a tile's filename changes
                // which screen it opens.
                if ("店铺管理".equals(filename)){
                    intent.setClass(mActivity, ShopManagementActivity.class);
                    intent.putExtra("shopId",shopno);
                }else if ("商品管理".equals(filename)){
                    intent.setClass(mActivity, GoodsManagementActivity.class);
                    intent.putExtra("shopId",shopno);
                }else if ("订单管理".equals(filename)){
                    intent.setClass(mActivity, OrderManagementActivity.class);
                    intent.putExtra("shopId",shopno);
                }else if ("售后服务".equals(filename)){
                    intent.setClass(mActivity, RefundAfterSaleActivity.class);
                    intent.putExtra("shopId",shopno);
                }else if ("消息通知".equals(filename)){
                    // These three labels all open PleaseLookForwardActivity and differ only in
                    // their title and image extras; no shop id is sent to them.
                    intent.setClass(mActivity, PleaseLookForwardActivity.class);
                    intent.putExtra("title","消息通知");
                    intent.putExtra("img",R.mipmap.no_massage);
                    intent.putExtra("top","暂时还没有数据哦~");
                    intent.putExtra("bottom","敬请期待吧");
                }else if ("数据分析".equals(filename)){
                    intent.setClass(mActivity, PleaseLookForwardActivity.class);
                    intent.putExtra("title","数据分析");
                    intent.putExtra("img",R.mipmap.data_analysis);
                    intent.putExtra("top","暂时还没有数据哦~");
                    intent.putExtra("bottom","敬请期待吧");
                }else if ("收入资产".equals(filename)){
                    intent.setClass(mActivity, PleaseLookForwardActivity.class);
                    intent.putExtra("title","收入资产");
                    intent.putExtra("img",R.mipmap.income_assets);
                    intent.putExtra("top","暂时还没有数据哦~");
                    intent.putExtra("bottom","敬请期待吧");
                }
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's views; index is the ShadowLayout that takes the row's taps.
     */
    static class ViewHolder {
        public TextView tv_text;
        public ImageView iv_img;
        public ShadowLayout index;
    }
}
