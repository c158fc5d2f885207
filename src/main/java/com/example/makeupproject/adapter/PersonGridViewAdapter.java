/*
 * Shows the icon grid of the personal page, built from ImgBean items. Rows are recycled with a
 * ViewHolder stored as the view's tag, so the view lookups run only when a row is first inflated.
 * Every bind then resets the text, image, badge and click listener. Taps go out by position
 * through OnItemClickListener, which may be left unset.
 */
package com.example.makeupproject.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.bean.ImgBean;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的页面的图标表格：名称、本地或网络图标、大于0时显示的角标
 */
public class PersonGridViewAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<ImgBean> list;
    private GlideLoadUtils glideLoadUtils;
    private OnItemClickListener mListener;

    /**
     * type是图标的分组，表格不区分；列表按引用保存，改了数量后notifyDataSetChanged即可
     */
    public PersonGridViewAdapter(Activity mActivity, ArrayList<ImgBean> list, String type) {
        this.mActivity = mActivity;
        this.list = list;
        glideLoadUtils = new GlideLoadUtils();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use of a row, the layout is inflated and its three views are cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.item_person_grid, null);
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the cached holder, which avoids repeating the lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        ImgBean imgBean = list.get(position);
        holder.tv_text.setText(imgBean.getFilename());
        // 没有网络图片时用本地图片
        if (imgBean.getUrl() == null) {
            // In this case intUrl is used as a drawable resource id.
            holder.iv_img.setImageResource(imgBean.getIntUrl());
        } else {
            glideLoadUtils.glideLoad(mActivity, imgBean.getUrl(), holder.iv_img, R.mipmap.pic_default);
        }
        String num = imgBean.getNum();
        // The badge is hidden when StringUtils.checkString rejects the value or when it is exactly
        // "0". For example "3" shows 3, "0" hides the badge, and "00" still shows, because only
        // the literal "0" is compared.
        if (StringUtils.checkString(num) && !"0".equals(num)) {
            holder.tv_num.setText(num);
            // Visibility is set in both branches because the view may be recycled from an item
            // whose badge was showing.
            holder.tv_num.setVisibility(View.VISIBLE);
        } else {
            holder.tv_num.setVisibility(View.GONE);
        }
        // The listener is reset on every bind so that a recycled view reports its new position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views; it is static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        public ImageView iv_img;
        public TextView tv_text;
        public TextView tv_num;
    }
}
