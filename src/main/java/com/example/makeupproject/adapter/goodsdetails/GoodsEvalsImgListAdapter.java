/*
 * Shows a list of image URLs as rounded thumbnails, one per row. Each row's view is inflated once
 * and reused, and its image is loaded again through GlideLoadUtils every time the row is shown.
 */
package com.example.makeupproject.adapter.goodsdetails;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.makeupproject.R;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.RoundImageView;

import java.util.ArrayList;

public class GoodsEvalsImgListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<String> list;
    private GlideLoadUtils glideLoadUtils;
    private CheckInterface checkInterface;

    public interface CheckInterface{
        void clickPos(int pos);
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public GoodsEvalsImgListAdapter(Activity activity, ArrayList<String> list) {
        this.mActivity = activity;
        this.list = list;
        glideLoadUtils = new GlideLoadUtils();
    }

    @Override
    public int getCount() {
        // The list is read directly, with no null check, so it must be non-null. Later changes to
        // the caller's list show up once the view asks for rows again.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null convertView means no row is available for reuse. The row is then inflated and its
        // ViewHolder is stored in the view tag so later calls can skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.item_goods_evals_list, null);
            vh.iv_img = convertView.findViewById(R.id.iv_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The image is set on every call, including for reused rows, so a reused row never keeps
        // the previous item's picture. The default picture shows while loading or when loading
        // fails.
        glideLoadUtils.glideLoad(mActivity, list.get(i), vh.iv_img,R.mipmap.pic_default);

        return convertView;
    }

    class ViewHolder {
        public RoundImageView iv_img;
    }
}
