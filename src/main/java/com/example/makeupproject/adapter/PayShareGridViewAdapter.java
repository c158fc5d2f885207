/*
 * Fills a grid of share targets from ShareBean, each showing a local icon resource and a name.
 * Taps are reported by grid position through CheckInterface, which the caller sets after
 * construction.
 */
package com.example.makeupproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.bean.ShareBean;

import java.util.ArrayList;

/**
 * 分享平台表格，点击时把位置交给CheckInterface
 */
public class PayShareGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShareBean> list;
    private CheckInterface checkInterface;

    public PayShareGridViewAdapter(Context context, ArrayList<ShareBean> list, String type) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Callers get only the position and look up the ShareBean in their own list.
     */
    public interface CheckInterface {
        void clickPos(int pos);
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pay_share, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position).getName());
        // The listener is set again on every bind, so a recycled view always reports its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before setCheckInterface are ignored rather than failing.
                if (checkInterface != null) {
                    checkInterface.clickPos(position);
                }
            }
        });
        return convertView;
    }
}
