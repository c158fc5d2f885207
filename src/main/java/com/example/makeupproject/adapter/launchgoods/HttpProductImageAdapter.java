/*
 * Shows a grid of picked image URLs, capped at nine. While fewer than nine are picked, a trailing
 * "add" tile is shown. Each bind reports the current image count through
 * CheckInterface.changeImgNum. The delete badge calls checkDel, a long press on a photo calls
 * onItemLongClick, and the add tile calls onTakePhotoClick. Both CheckInterface and
 * OnItemClickListener are called without null checks, so both must be set before the list first
 * binds. The type string only chooses which "add" picture appears.
 */
package com.example.makeupproject.adapter.launchgoods;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.RoundImageView;

import java.util.List;

public class HttpProductImageAdapter extends RecyclerView.Adapter<HttpProductImageAdapter.MyViewHolder> {

    private List<String> mData;
    /**
     * Largest number of tiles shown. Once the data holds this many URLs, the add tile disappears.
     */
    private final int mCountLimit = 9;//显示的数量
    private Activity mActivity;
    private String type;
    private GlideLoadUtils glideLoadUtils;
    private CheckInterface checkInterface;

    public interface CheckInterface{
        void checkDel(int pos);
        void changeImgNum(String num);
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public HttpProductImageAdapter(List<String> datas, Activity activity, String type) {
        this.mData = datas;
        this.mActivity = activity;
        this.type = type;
        glideLoadUtils = new GlideLoadUtils();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv_img;
        private ImageView iv_del;

        private MyViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_del = view.findViewById(R.id.iv_del);
        }

    }

    //提供一个set方法，设置监听
    public void setOnItemClickListener(HttpProductImageAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    private HttpProductImageAdapter.OnItemClickListener mOnItemClickListener = null;
    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);//长按事件
        void onTakePhotoClick(int position);//点击事件
    }

    @Override
    public HttpProductImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_img_item, parent,false);
        return new HttpProductImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HttpProductImageAdapter.MyViewHolder holder, final int position) {
        // Runs on every bind, not once per data change, so the callback can fire many times for
        // the same count.
        checkInterface.changeImgNum(mData.size()+"");
        // 最后一个item显示添加按钮
        if (position == getItemCount() - 1 && mData.size() < mCountLimit) {
            holder.iv_del.setVisibility(View.GONE);
            if ("evaluate".equals(type)) {
                holder.iv_img.setImageResource(R.mipmap.update_pic);
            } else if ("refuse".equals(type)) {
                holder.iv_img.setImageResource(R.mipmap.update_certificate);
            } else {
                holder.iv_img.setImageResource(R.mipmap.updetails);
            }
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onTakePhotoClick(position);//获取点击事件
                }
            });
            // Clears any long-press listener left over when this holder last showed a photo.
            holder.iv_img.setOnLongClickListener(null);
        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            glideLoadUtils.glideLoad(mActivity, mData.get(position), holder.iv_img,R.mipmap.pic_default);

            // Replaces a take-photo click listener left over when this holder was last the add
            // tile, so tapping a photo does nothing.
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.iv_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is the one captured when this row was bound. It can be stale
                    // after items move, until the row is rebound.
                    mOnItemClickListener.onItemLongClick(v, position);
                    return true;
                }
            });

            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInterface.checkDel(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 1, just the add tile. For example, 5 URLs give 6 and 12 URLs give 9,
        // so URLs past the ninth are never shown.
        return (mData != null && mData.size() >= mCountLimit) ? mCountLimit : (mData != null ? mData.size() +
                1 : 1);
    }

}
