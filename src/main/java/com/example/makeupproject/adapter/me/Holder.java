/*
 * Holds the views of one goods-management row, looked up once by id when the row is inflated.
 * GoodsManagementRecyclerAdapter can then fill it without repeated lookups. The class is
 * package-private, so only code in this package can use it.
 */
package com.example.makeupproject.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;

class Holder extends RecyclerView.ViewHolder {
	/**
	 * GoodsManagementRecyclerAdapter hides iv_default for every item type.
	 */
	public ImageView item_img,iv_default;
	public TextView item_title,tv_price,tv_saleNum,tv_stockNum;
	/**
	 * The action rows whose visibility and click listeners the adapter sets per item, one per
	 * OnItemActionListener method.
	 */
	public RelativeLayout rl_preview,rl_edit,rl_data,rl_extension,rl_del,rl_offShelf,rl_onShelf;

	public Holder(View view) {
		super(view);
		item_img = view.findViewById(R.id.item_img);
		iv_default = view.findViewById(R.id.iv_default);
		item_title = view.findViewById(R.id.item_title);
		tv_price = view.findViewById(R.id.tv_price);
		tv_saleNum = view.findViewById(R.id.tv_saleNum);
		tv_stockNum = view.findViewById(R.id.tv_stockNum);

		rl_preview = view.findViewById(R.id.rl_preview);
		rl_edit = view.findViewById(R.id.rl_edit);
		rl_data = view.findViewById(R.id.rl_data);
		rl_extension = view.findViewById(R.id.rl_extension);
		rl_del = view.findViewById(R.id.rl_del);
		rl_offShelf = view.findViewById(R.id.rl_offShelf);
		rl_onShelf = view.findViewById(R.id.rl_onShelf);
	}
}
