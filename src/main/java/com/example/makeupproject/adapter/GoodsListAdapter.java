/*
 * Binds a list of GoodsInfo into rows for a ListView, showing an image, title, price and count for
 * each. Rows are reused through convertView, and every field is written on each call.
 */
package com.example.makeupproject.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.bean.GoodsInfo;
import com.example.makeupproject.utils.GlideLoadUtils;

import java.util.List;

/**
 * 一个订单里的商品：图片、名称、价格、数量
 */
public class GoodsListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<GoodsInfo> list;
    private GlideLoadUtils glideLoadUtils;

    /**
     * position是订单在列表中的位置，type未用
     */
    public GoodsListAdapter(Activity mActivity, int position, List<GoodsInfo> list, String type) {
        // The list is kept by reference, so the adapter reads the caller's list directly.
        this.mActivity = mActivity;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; because all four views are rewritten below, no value
        // from the previous item can show through.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_goods_list, null);
        }
        GoodsInfo goodsInfo = list.get(position);
        // One GlideLoadUtils per adapter serves every row, loading imgaddress with pic_default as
        // the fallback; the count below gets an x prefix, so counts 2 shows as x2.
        glideLoadUtils.glideLoad(mActivity, goodsInfo.getImgaddress(), (ImageView) convertView.findViewById(R.id.iv_goodsImg), R.mipmap.pic_default);
        ((TextView) convertView.findViewById(R.id.tv_goodsName)).setText(goodsInfo.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(goodsInfo.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + goodsInfo.getCounts());
        return convertView;
    }
}
