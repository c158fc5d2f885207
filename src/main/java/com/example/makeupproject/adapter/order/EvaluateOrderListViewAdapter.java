/*
 * Shows one review form per ordered goods item: its image, name, specs, a star rating, a text box
 * and a photo grid. The adapter keeps no edits of its own. It reports each change through
 * CheckInterface with the row position: rating changes at once, text after a 300 ms pause, and
 * photo add and delete events from the nested ImageAdapter. Each bind reads score and desc back
 * from the AppEvaluateParam items. Edits therefore survive scrolling only if the host writes them
 * into those items. setCheckInterface must be called before the user interacts, because every
 * listener calls it directly.
 */
package com.example.makeupproject.adapter.order;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.launchgoods.ImageAdapter;
import com.example.makeupproject.bean.order.AppEvaluateParam;
import com.example.makeupproject.utils.EditViewUtils;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.GridSpacingItemDecoration;
import com.example.makeupproject.utils.RatingBar;
import com.example.makeupproject.utils.RoundImageView;
import com.example.makeupproject.utils.ScrollGridLayoutManager;

import java.util.ArrayList;

public class EvaluateOrderListViewAdapter extends BaseAdapter{
    private CheckInterface checkInterface;
    private Activity mActivity;
    private ArrayList<AppEvaluateParam> list;
    /**
     * Must hold an entry at every index of list, because getView reads mSDImageList.get(position)
     * for each row it binds.
     */
    private ArrayList<ArrayList<Bitmap>> mSDImageList;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and the
     * delayed reports run on that thread. Constructing the adapter on a thread without a Looper
     * throws.
     */
    private Handler handler = new Handler();
    private GlideLoadUtils glideLoadUtils;

    /**
     * mSDImageList holds one photo list per row; each backs that row's photo grid.
     */
    public EvaluateOrderListViewAdapter(Activity mActivity, ArrayList<AppEvaluateParam> list,ArrayList<ArrayList<Bitmap>> mSDImageList) {
        this.mActivity = mActivity;
        this.list = list;
        this.mSDImageList = mSDImageList;
        glideLoadUtils = new GlideLoadUtils();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.evaluate_order_item, null);
            holder.iv_goodsImg = convertView.findViewById(R.id.iv_goodsImg);
            holder.tv_goodsName = convertView.findViewById(R.id.tv_goodsName);
            holder.tv_goodsSpecs = convertView.findViewById(R.id.tv_goodsSpecs);
            holder.rb_start = convertView.findViewById(R.id.rb_start);
            holder.et_evaluate = convertView.findViewById(R.id.et_evaluate);
            holder.rv_goods_details_img = convertView.findViewById(R.id.rv_goods_details_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            glideLoadUtils.glideLoad(mActivity, list.get(position).getSpecsimg(),holder.iv_goodsImg,R.mipmap.pic_default);
            holder.tv_goodsName.setText(list.get(position).getTitle());
            holder.tv_goodsSpecs.setText(list.get(position).getNames());
            // A reused row shows this item's stars and text, not those of the item it showed before.
            holder.rb_start.setStar(list.get(position).getScore() == null ? 0 : Integer.parseInt(list.get(position).getScore()));

            // The listener is replaced on every bind so it carries this row's position. The float
            // is truncated before it is sent, so a rating of 4.0 is reported as "4", the integer
            // form the bind later parses back. A score that does not parse as an int makes
            // Integer.parseInt throw when the row is shown.
            holder.rb_start.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    checkInterface.ratingChange(position,String.valueOf((int)ratingCount));
                }
            });

            EditViewUtils.editViewHint(holder.et_evaluate);
            // The watcher of the item the row showed before comes off first, so it hears nothing more.
            holder.et_evaluate.removeTextChangedListener(holder.textWatcher);
            // Because the watcher is detached at this point, filling the box with the saved desc
            // does not fire afterTextChanged or report an edit back to the host.
            holder.et_evaluate.setText(list.get(position).getDesc());
            // The new watcher is kept in the holder so the next bind of this row view can detach
            // it.
            holder.et_evaluate.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke cancels the pending report and schedules a new one.
                    // editEvaluate therefore fires only after typing pauses for 300 ms. handler
                    // is shared by all rows; each row keeps its own pending runnable.
                    if (holder.runnable != null) {
                        handler.removeCallbacks(holder.runnable);
                        Log.v("tag", "---" + s.toString());
                    }
                    // Example: typing "a" posts a report for 300 ms later. Typing "b" 100 ms
                    // afterwards cancels that report and posts a new one. editEvaluate(position,
                    // "ab") then fires about 400 ms after the first keystroke.
                    holder.runnable = new Runnable() {

                        @Override
                        public void run() {
                            // s is the live Editable, so toString here yields the text as it
                            // stands when the timer fires.
                            Log.v("tag", "输入结束======" + s.toString());
                            checkInterface.editEvaluate(position,s.toString());
                        }
                    };
                    Log.v("tag", "(((((" + s.toString());
                    handler.postDelayed(holder.runnable,300);// 缓冲300毫秒
                }
            });

        // A new three-column ScrollGridLayoutManager replaces the grid's manager on every bind.
        holder.rv_goods_details_img.setLayoutManager(new ScrollGridLayoutManager(mActivity, 3));
        //设置间隔
        if (holder.rv_goods_details_img.getItemDecorationCount() == 0) {
            holder.rv_goods_details_img.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        }

        // A fresh ImageAdapter is built on every bind around this row's photo list, replacing the
        // one the recycled grid held before.
        ImageAdapter mImageAdapter = new ImageAdapter(mSDImageList.get(position), mActivity,"evaluate");
        mImageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener(){

            @Override
            public void onTakePhotoClick() {
                // Hands the host this row's position together with its ImageAdapter and EditText.
                checkInterface.photoClick(position,mImageAdapter,holder.et_evaluate);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mImageAdapter.setCheckInterface(new ImageAdapter.CheckInterface() {
            @Override
            public void checkDel(int pos) {
                // This passes the row index and the image index within its grid.
                checkInterface.delImg(position, pos);
            }

            @Override
            public void changeImgNum(String data) {

            }
        });

        holder.rv_goods_details_img.setAdapter(mImageAdapter);

        return convertView;
    }

    //自定义接口，用于回调按钮点击事件到Activity
    public interface CheckInterface {

        /**
         * data is the whole-number star count as a string.
         */
        void ratingChange(int position, String data);
        /**
         * data is the full text of the box after typing pauses.
         */
        void editEvaluate(int position,String data);
        void photoClick(int position, ImageAdapter mImageAdapter,EditText et_evaluate);
        /**
         * position is the row index; pos is the image index within that row's grid.
         */
        void delImg(int position, int pos);
    }

    static class ViewHolder {
        public  RoundImageView iv_goodsImg;
        public  TextView tv_goodsName;
        public  TextView tv_goodsSpecs;
        public  RatingBar rb_start;
        public  EditText et_evaluate;
        public RecyclerView rv_goods_details_img;
        /**
         * Both fields belong to the row view, not to an item. textWatcher is what the next bind
         * detaches, and runnable is the pending report that the next keystroke cancels.
         */
        public TextWatcher textWatcher;
        public Runnable runnable;
    }
}
