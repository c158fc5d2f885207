/*
 * Shows share entries as rows, with an optional full-width header view at adapter position 0. Each
 * row shows the user, a live countdown, the goods image, up to three participant icons, the price,
 * the joined count and a share button that opens a share popup. When a header is present, data
 * indexes are adapter positions minus one (see getRealPosition). Countdowns all run on one
 * Handler. Each row's current Runnable is kept in its itemView tag, so rebinding that row can
 * cancel the old tick before starting a new one. secToTime and unitFormat turn remaining seconds
 * into the two- or three-part text the row splits apart.
 */
package com.example.makeupproject.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.makeupproject.R;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.bean.GoShareBean;
import com.example.makeupproject.utils.CircleImageView;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.RoundImageView;

import java.util.ArrayList;

public class GoShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. The header type is only ever returned when a header view is set.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    private Activity mActivity;
    private final String token;
    private ArrayList<GoShareBean> goodslist;
    private View mHeaderView;
    private GlideLoadUtils glideLoadUtils;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * adapter. Every row's countdown shares it.
     */
    Handler handler = new Handler();
    /**
     * Holds only the most recently created countdown. Each row's own Runnable lives in its
     * itemView tag.
     */
    Runnable runnable;

    public GoShareAdapter(ArrayList<GoShareBean> goodslist, Activity activity) {
        this.goodslist = goodslist;
        this.mActivity = activity;
        glideLoadUtils = new GlideLoadUtils();
        // Reads the "staff" preferences. The token falls back to an empty string when none is
        // stored.
        SharedPreferences preferences = activity.getSharedPreferences("staff", Context.MODE_PRIVATE);
        token = preferences.getString("token","");
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView a row appeared at the top, so existing rows shift down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header holder wraps the supplied view as-is. Its row fields stay null, which is
            // fine because header rows are never bound.
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goshare_item, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the holder's layout position instead of the position parameter, shifted down by one
        // when a header occupies position 0.
        final int pos = getRealPosition(viewHolder);
        glideLoadUtils.glideLoad(mActivity,goodslist.get(pos).getHead(),((Holder)viewHolder).iv_userImg,R.mipmap.user_headphotodefault);
        ((Holder)viewHolder).tv_userName.setText(goodslist.get(pos).getUsername());

        // A one-element array so the anonymous Runnable can change the count. It starts from the
        // bean's value each bind and is never written back, so rebinding restarts the countdown
        // from getTime().
        final int[] time = {goodslist.get(pos).getTime()};
        // 复用的行先停掉上一项的倒计时
        handler.removeCallbacks((Runnable) viewHolder.itemView.getTag());
        // A zero time shows all zeros and schedules nothing. The old tick was already removed just
        // above.
        if (time[0] == 0) {
            ((Holder)viewHolder).tv_hour.setText("00");
            ((Holder)viewHolder).tv_minute.setText("00");
            ((Holder)viewHolder).tv_second.setText("00");
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // 页面关闭后不再计时
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    // The count drops before it is shown, so the first update, one second after
                    // binding, shows time - 1. At zero or below, secToTime returns "00:00", so the
                    // display stays at zeros while the Runnable keeps reposting.
                    time[0]--;
                    String rs = secToTime(time[0]);
                    String[] split = rs.split(":");
                    // Two parts means the time is under an hour (mm:ss), so hours show 00. Three
                    // parts is hh:mm:ss.
                    if (split.length == 2) {
                        ((Holder)viewHolder).tv_hour.setText("00");
                        ((Holder)viewHolder).tv_minute.setText(split[0]);
                        ((Holder)viewHolder).tv_second.setText(split[1]);
                    } else if (split.length == 3) {
                        ((Holder)viewHolder).tv_hour.setText(split[0]);
                        ((Holder)viewHolder).tv_minute.setText(split[1]);
                        ((Holder)viewHolder).tv_second.setText(split[2]);
                    }
                    handler.postDelayed(this, 1000);
                }
            };
            // Stored so the next bind of this same row can find the Runnable and remove it.
            viewHolder.itemView.setTag(runnable);
            handler.postDelayed(runnable, 1000);//每秒执行一次runnable.
        }

        glideLoadUtils.glideLoad(mActivity,goodslist.get(pos).getGoodsImg(),((Holder)viewHolder).goods_img,R.mipmap.pic_default);
        ((Holder)viewHolder).tv_goodsName.setText(goodslist.get(pos).getGoodsName());
        ArrayList<String> icons = goodslist.get(pos).getIcons();
        // 复用的行先清掉上一项的头像，图标少于三个时多出的位置不留旧图
        Glide.with(mActivity).clear(((Holder)viewHolder).iv_icon_one);
        Glide.with(mActivity).clear(((Holder)viewHolder).iv_icon_two);
        Glide.with(mActivity).clear(((Holder)viewHolder).iv_icon_there);
        // Only sizes 1, 2 and 3 are handled. An empty list, or one with more than three icons,
        // leaves all three slots cleared.
        if (icons.size() == 1) {
            glideLoadUtils.glideLoad(mActivity,icons.get(0),((Holder)viewHolder).iv_icon_one,R.mipmap.pic_default);
        }
        if (icons.size() == 2) {
            glideLoadUtils.glideLoad(mActivity,icons.get(0),((Holder)viewHolder).iv_icon_one,R.mipmap.pic_default);
            glideLoadUtils.glideLoad(mActivity,icons.get(1),((Holder)viewHolder).iv_icon_two,R.mipmap.pic_default);
        }
        if (icons.size() == 3) {
            glideLoadUtils.glideLoad(mActivity,icons.get(0),((Holder)viewHolder).iv_icon_one,R.mipmap.pic_default);
            glideLoadUtils.glideLoad(mActivity,icons.get(1),((Holder)viewHolder).iv_icon_two,R.mipmap.pic_default);
            glideLoadUtils.glideLoad(mActivity,icons.get(2),((Holder)viewHolder).iv_icon_there,R.mipmap.pic_default);
        }

        ((Holder)viewHolder).tv_price.setText(goodslist.get(pos).getPrice());//显示价格
        ((Holder)viewHolder).tv_page.setText("已凑"+goodslist.get(pos).getCou()+"单");

        ((Holder)viewHolder).tv_goShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://share.example:8081/toshares";
                // Every row shares the same fixed URL and passes its own getNum() value to the
                // share popup.
                InitPopWindow.initViewSharePopWindow(mActivity,goodslist.get(pos).getNum(),url);

            }
        });

        // The item click is only wired when a listener is already set. Rows bound before
        // setOnItemClickListener get no item click until they are rebound.
        if (mListener == null) return;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(pos);
            }
        });
    }

    /**
     * Returns "mm:ss" below one hour and "hh:mm:ss" from one hour up. Examples: 125 gives minute 2
     * and second 5, so "02:05". 3725 gives minute 62, so hour 1, minute 2 and second 3725 - 3600 -
     * 120 = 5, giving "01:02:05". Anything of 100 hours or more (360000 seconds and up) is capped
     * at "99:59:59", and zero or negative input gives "00:00".
     */
    public static String secToTime(int time) {

        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0–9 to two digits, such as 7 to "07". Values of 10 or more, and negatives, come back
     * unpadded.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    @Override
    public int getItemCount() {
        if (goodslist != null) {
            int itemCount = goodslist.size();
            // The header adds one slot in front of the data rows.
            if (mHeaderView != null) {
                itemCount++;
            }
            return itemCount;
        } else {
            //只指定了header的 		要返回1
            return 1;
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 maps to goodslist index 2.
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Inside this adapter, this inner class takes the place of the package-level Holder class that
     * has the same name.
     */
    class Holder extends RecyclerView.ViewHolder {

        public CircleImageView iv_userImg;
        public TextView tv_userName,tv_hour,tv_minute,tv_second,tv_goodsName,tv_price,tv_page,tv_goShare;
        public RoundImageView goods_img;
        public ImageView iv_icon_one,iv_icon_two,iv_icon_there;

        public Holder(View view) {
            super(view);
            iv_userImg = view.findViewById(R.id.iv_userImg);
            tv_userName = view.findViewById(R.id.tv_userName);
            tv_hour = view.findViewById(R.id.tv_hour);
            tv_minute = view.findViewById(R.id.tv_minute);
            tv_second = view.findViewById(R.id.tv_second);
            goods_img = view.findViewById(R.id.goods_img);
            tv_goodsName = view.findViewById(R.id.tv_goodsName);
            iv_icon_one = view.findViewById(R.id.iv_icon_one);
            iv_icon_two = view.findViewById(R.id.iv_icon_two);
            iv_icon_there = view.findViewById(R.id.iv_icon_there);
            tv_price = view.findViewById(R.id.tv_price);
            tv_page = view.findViewById(R.id.tv_page);
            tv_goShare = view.findViewById(R.id.tv_goShare);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header in a grid takes the full span count, so it spans the whole width.
                    // Data rows take one cell each.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
