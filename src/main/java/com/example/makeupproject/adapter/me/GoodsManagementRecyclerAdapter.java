/*
 * Lists the seller's goods for management. It copies the given list once at construction and binds
 * each item's image, title, price, sales and stock. The item's type decides which action buttons
 * show: type "2" hides every action row, and any other type shows only edit. Preview is never
 * hidden here. When an OnItemActionListener is set, each action row's click passes the bound
 * position to the matching listener method. Rows use the package-level Holder class.
 */
package com.example.makeupproject.adapter.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.bean.GoodsInfo;
import com.example.makeupproject.utils.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagementRecyclerAdapter extends RecyclerView.Adapter<Holder> {
	private Activity mCtx;
	private OnItemActionListener mOnItemActionListener;
	private LayoutInflater mInflater;
	/**
	 * A private copy filled once in the constructor. Nothing in this class changes it afterwards,
	 * so later edits to the caller's list never show up here.
	 */
	private final List<GoodsInfo> mDataSource = new ArrayList<>();
	private GlideLoadUtils glideUtils;

	public interface OnItemActionListener{
		void onDelListener(int pos);
		void onPreviewListener(int pos);
		void onEditListener(int pos);
		void onDataListener(int pos);
		void onExtensionListener(int pos);
		void onOnShelfListener(int pos);
		void onOffShelfListener(int pos);
	}

	public GoodsManagementRecyclerAdapter(Activity ctx,List<GoodsInfo> list) {
		mCtx = ctx;
		// The inflater comes from the activity, so rows inflate with the activity's theme.
		mInflater = LayoutInflater.from(ctx);
		mDataSource.addAll(list);
		glideUtils = new GlideLoadUtils();
	}

	@Override
	public int getItemCount() {
		return mDataSource.size();
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int pos) {
		GoodsInfo goodsInfo = mDataSource.get(pos);
		glideUtils.glideLoad(mCtx,goodsInfo.getImgaddress(),holder.item_img,R.mipmap.pic_default);
		holder.item_title.setText(goodsInfo.getTitle());
		// Price and counts are joined into text, so numeric values are shown as their Java string
		// form.
		holder.tv_price.setText(goodsInfo.getPrice()+"");
		holder.tv_saleNum.setText("销量："+goodsInfo.getSalesvolume()+"件");
		holder.tv_stockNum.setText("库存："+goodsInfo.getCounts()+"件");

		// Every visibility is set in both branches, so a reused row never keeps the previous
		// item's buttons.
		if ("2".equals(goodsInfo.getType())) {
			holder.iv_default.setVisibility(View.GONE);
			holder.rl_edit.setVisibility(View.GONE);
			holder.rl_data.setVisibility(View.GONE);
			holder.rl_extension.setVisibility(View.GONE);
			holder.rl_del.setVisibility(View.GONE);
			holder.rl_offShelf.setVisibility(View.GONE);
			holder.rl_onShelf.setVisibility(View.GONE);
		} else {
			holder.iv_default.setVisibility(View.GONE);
			holder.rl_edit.setVisibility(View.VISIBLE);
			holder.rl_data.setVisibility(View.GONE);
			holder.rl_extension.setVisibility(View.GONE);
			holder.rl_del.setVisibility(View.GONE);
			holder.rl_offShelf.setVisibility(View.GONE);
			holder.rl_onShelf.setVisibility(View.GONE);
		}

		// Listeners are only attached when one is set at bind time. Setting it later affects only
		// rows bound after that.
		if (mOnItemActionListener != null) {
			holder.rl_preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured at bind time and is not refreshed if rows move
					// without being rebound.
					mOnItemActionListener.onPreviewListener(pos);
				}
			});
			holder.rl_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onEditListener(pos);
				}
			});
			holder.rl_data.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onDataListener(pos);
				}
			});
			holder.rl_extension.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onExtensionListener(pos);
				}
			});
			holder.rl_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onDelListener(pos);
				}
			});
			holder.rl_offShelf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onOffShelfListener(pos);
				}
			});
			holder.rl_onShelf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemActionListener.onOnShelfListener(pos);
				}
			});
		}
	}

	@Override
	public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.goods_management_list_item, parent, false);
		Holder holder = new Holder(view);
		holder.setIsRecyclable(true);
		return holder;
	}

	/**
	 * Should be called before the list binds its rows, since onBindViewHolder reads it.
	 */
	public void setOnItemActionListener(OnItemActionListener mOnItemActionListener) {
		this.mOnItemActionListener = mOnItemActionListener;
	}
}
