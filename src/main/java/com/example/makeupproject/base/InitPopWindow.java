/*
 * Static helpers that build, wire and show the app's dialogs, bottom popup menus and pickers on
 * top of a caller's Activity. Each method inflates its own layout, attaches click listeners and
 * shows the window; the only shared state is the three static share strings that showShare reads
 * on every call. The two share screens turn a grid click into a ShareBean id and then into a
 * ShareSDK platform passed to showShare. Both bottom popups dim the Activity through
 * backgroundAlpha and undim it from their dismiss listener. Results go back by writing into a
 * caller's TextView or by starting activities, some with fixed request codes.
 */
package com.example.makeupproject.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.me.myshop.OpenShopActivity;
import com.example.makeupproject.adapter.PayShareGridViewAdapter;
import com.example.makeupproject.bean.ShareBean;
import com.example.makeupproject.utils.CustomDatePicker;
import com.example.makeupproject.utils.MyGridView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class InitPopWindow {

    /**
     * 开店申请
     */
    public static void initPopOpenShopWindow(Activity mActivity) {
        // Hides the soft keyboard state on the caller's window before the dialog takes focus; most
        // methods below start with the same step.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The dialog is local and is captured by every listener below, so each button can close
        // the same instance.
        final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.open_shop_dialog, null);
        dialog.setContentView(view);

        LinearLayout ll_op_shop_person = view.findViewById(R.id.ll_op_shop_person);
        ll_op_shop_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, OpenShopActivity.class);
                // Both shop choices start the same OpenShopActivity and differ only in the "type"
                // extra, "person" here and "qiye" in the second listener.
                intent.putExtra("type", "person");
                mActivity.startActivity(intent);
                // Dismisses only after startActivity has been called, so the dialog is gone when
                // the user comes back from the shop form.
                dialog.dismiss();
            }
        });

        LinearLayout ll_op_shop_qiye = view.findViewById(R.id.ll_op_shop_qiye);
        ll_op_shop_qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, OpenShopActivity.class);
                intent.putExtra("type", "qiye");
                mActivity.startActivity(intent);
                dialog.dismiss();
            }
        });

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the shop-review notice from a worker thread and blocks that thread until the dialog
     * closes. The calling thread must not already have a Looper, because Looper.prepare throws if
     * one exists; the main thread already has one, so this method can't be called there.
     */
    public static void initPopShopReviewWindow(Activity mActivity) {
        // 在子线程中调用：Activity的窗口只能在主线程改
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        // Must come before the Dialog is constructed, because the Dialog creates its Handler on
        // the current thread and needs this thread's Looper for it.
        Looper.prepare();
        final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.shop_review_dialog, null);
        dialog.setContentView(view);

        Button btn = view.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the notice also finishes the caller's Activity; the dismiss above fires
                // the listener that ends the loop.
                mActivity.finish();

            }
        });
        // However the dialog closes, its dismissal runs on this thread's Looper and quits the loop,
        // so the thread ends.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Looper.myLooper().quit();
            }
        });
        dialog.show();
        // Looper.loop() blocks the calling thread and keeps dispatching this dialog's events until
        // the dialog is dismissed.
        Looper.loop();

    }

    /**
     * 显示样品页面
     */
    public static void initViewExamplesPopWindow(Activity activity, int img_id, int width, int height) {
        // Displays a sample image enlarged in a dialog that closes when touched outside its
        // content.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final Dialog dialog = new Dialog(activity, R.style.load_dialog);
        View view = View.inflate(activity, R.layout.view_examples_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        ImageView iv_img = view.findViewById(R.id.iv_img);
        // LayoutParams takes pixels, so the image is shown at double the given size: width 100 and
        // height 150 give a 200 by 300 pixel view, centred horizontally in its LinearLayout
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2, height * 2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iv_img.setLayoutParams(params);
        // The image goes in as the view's background, so it is stretched to the doubled bounds
        // rather than scaled by an ImageView scale type.
        iv_img.setBackgroundResource(img_id);
        dialog.show();
    }

    /**
     * 购买成功页面
     */
    public static void initViewPaySuccessPopWindow(final Activity mActivity, String pay_money, final String shareUrl) {
        // Purchase-success dialog: shows the paid amount as given and offers a share grid. Unlike
        // the share popup below, a share choice leaves this dialog open; it closes only by the
        // cancel icon or an outside touch.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.view_pay_success_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_num = view.findViewById(R.id.tv_num);
        tv_num.setText(pay_money);
        MyGridView mGridView_paySuccess = view.findViewById(R.id.mGridView_paySuccess);
        // The order of add calls fixes the grid order, and the adapter reports clicks by position
        // in this same list, so reordering here also reorders which tile opens which platform.
        final ArrayList<ShareBean> list = new ArrayList<>();
        ShareBean shareBean1 = new ShareBean();
        shareBean1.setId("wx");
        shareBean1.setName("微信");
        shareBean1.setImg(R.mipmap.wechat);
        ShareBean shareBean2 = new ShareBean();
        shareBean2.setId("qq");
        shareBean2.setName("QQ");
        shareBean2.setImg(R.mipmap.qq);
        ShareBean shareBean3 = new ShareBean();
        shareBean3.setId("wb");
        shareBean3.setName("微博");
        shareBean3.setImg(R.mipmap.weibo);
        ShareBean shareBean4 = new ShareBean();
        shareBean4.setId("wxp");
        shareBean4.setName("朋友圈");
        shareBean4.setImg(R.mipmap.wechatmoments);
        ShareBean shareBean5 = new ShareBean();
        shareBean5.setId("qqzone");
        shareBean5.setName("QQ空间");
        shareBean5.setImg(R.mipmap.qqzone);

        list.add(shareBean1);
        list.add(shareBean2);
        list.add(shareBean3);
        list.add(shareBean4);
        list.add(shareBean5);
        // The third constructor argument is an empty string in both share screens; its effect is
        // inside the adapter.
        PayShareGridViewAdapter adapter = new PayShareGridViewAdapter(mActivity, list, "");
        mGridView_paySuccess.setAdapter(adapter);
        adapter.setCheckInterface(new PayShareGridViewAdapter.CheckInterface() {
            @Override
            public void clickPos(int pos) {
                // Maps a clicked position back to its ShareBean id, then the id to a ShareSDK
                // platform name. An id that matches none of the five branches does nothing. With
                // the order above, position 3 gives "wxp" and shares to WechatMoments.
                String id = list.get(pos).getId();
                if ("wx".equals(id)) {
                    showShare(mActivity, Wechat.NAME, true, shareUrl);
                } else if ("qq".equals(id)) {
                    showShare(mActivity, QQ.NAME, true, shareUrl);
                } else if ("wb".equals(id)) {
                    showShare(mActivity, SinaWeibo.NAME, true, shareUrl);
                } else if ("wxp".equals(id)) {
                    showShare(mActivity, WechatMoments.NAME, true, shareUrl);
                } else if ("qqzone".equals(id)) {
                    showShare(mActivity, QZone.NAME, true, shareUrl);
                }
            }
        });

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 分享弹出页面
     */
    public static void initViewSharePopWindow(final Activity mActivity, String pay_money, final String shareUrl) {
        // Bottom share menu as a PopupWindow. Every way of closing it goes through the dismiss
        // listener, which restores the dimmed background. pay_money only changes the heading text.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View popupWindowView = mActivity.getLayoutInflater().inflate(R.layout.select_share_pop, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while open;
        // setFocusable(true) below sets it again.
        final PopupWindow shareMenuWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // ColorDrawable(0) is fully transparent ARGB, so only the inflated layout's own background
        // shows.
        shareMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        shareMenuWindow.setContentView(popupWindowView);
        shareMenuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shareMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareMenuWindow.setFocusable(true);
        shareMenuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Anchored to the bottom of the screen with zero offsets, and PopupWindowAnimation gives
        // the enter and exit animation.
        shareMenuWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
        shareMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        /**
         * 添加可以点击外部区域，消失
         */
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Treats the transparent area above pop_layout as "outside". Coordinates are
                // relative to popupWindowView: if pop_layout's top is at 120 px, a finger lifted
                // at y = 80 dismisses, while y = 200 does not.
                int height = popupWindowView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        shareMenuWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including
                // ACTION_DOWN, so the ACTION_UP of the same gesture is delivered here too.
                return true;
            }
        });
        // Dims the whole Activity window to 80 percent opacity while the popup is up; the dismiss
        // listener sets it back to 1.
        backgroundAlpha(0.8f, mActivity);
        shareMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, mActivity);
            }
        });

        TextView tv_left = popupWindowView.findViewById(R.id.tv_left);
        TextView tv_num = popupWindowView.findViewById(R.id.tv_num);
        TextView tv_right = popupWindowView.findViewById(R.id.tv_right);
        // Both branches hide the amount views; only the heading differs. Exactly "0" gives "分享至",
        // and any other value, including null, gives the invitation text.
        if (!"0".equals(pay_money)) {
            tv_left.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tv_right.setText("赶快邀请好友来凑单吧！");

        } else {
            tv_left.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tv_right.setText("分享至");
        }
        MyGridView mGridView_paySuccess = popupWindowView.findViewById(R.id.mGridView_paySuccess);
        final ArrayList<ShareBean> list = new ArrayList<>();
        ShareBean shareBean1 = new ShareBean();
        shareBean1.setId("wx");
        shareBean1.setName("微信");
        shareBean1.setImg(R.mipmap.wechat);
        ShareBean shareBean2 = new ShareBean();
        shareBean2.setId("qq");
        shareBean2.setName("QQ");
        shareBean2.setImg(R.mipmap.qq);
        ShareBean shareBean3 = new ShareBean();
        shareBean3.setId("wb");
        shareBean3.setName("微博");
        shareBean3.setImg(R.mipmap.weibo);
        ShareBean shareBean4 = new ShareBean();
        shareBean4.setId("wxp");
        shareBean4.setName("朋友圈");
        shareBean4.setImg(R.mipmap.wechatmoments);
        ShareBean shareBean5 = new ShareBean();
        shareBean5.setId("qqzone");
        shareBean5.setName("QQ空间");
        shareBean5.setImg(R.mipmap.qqzone);

        list.add(shareBean1);
        list.add(shareBean2);
        list.add(shareBean3);
        list.add(shareBean4);
        list.add(shareBean5);
        // Same five tiles and the same position-to-platform mapping as the success dialog; the
        // difference is that this handler also closes the popup.
        final PayShareGridViewAdapter adapter = new PayShareGridViewAdapter(mActivity, list, "");
        mGridView_paySuccess.setAdapter(adapter);

        adapter.setCheckInterface(new PayShareGridViewAdapter.CheckInterface() {
            @Override
            public void clickPos(int pos) {
                String id = list.get(pos).getId();
                if ("wx".equals(id)) {
                    showShare(mActivity, Wechat.NAME, true, shareUrl);
                } else if ("qq".equals(id)) {
                    showShare(mActivity, QQ.NAME, true, shareUrl);
                } else if ("wb".equals(id)) {
                    showShare(mActivity, SinaWeibo.NAME, true, shareUrl);
                } else if ("wxp".equals(id)) {
                    showShare(mActivity, WechatMoments.NAME, true, shareUrl);
                } else if ("qqzone".equals(id)) {
                    showShare(mActivity, QZone.NAME, true, shareUrl);
                }

                // Runs after showShare has been started, so the popup closes whatever tile was
                // picked, even one whose id matched no branch.
                shareMenuWindow.dismiss();
            }
        });

        TextView tv_cancel = popupWindowView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareMenuWindow.dismiss();
            }
        });
    }

    /**
     * 分享
     */
    private static String shareTitle = "来凑数";
    /**
     * These three statics are read by every showShare call: title, text and image stay the same
     * and only the URL changes per call.
     */
    private static String sharedescribe = "邀请好友，免费来凑数";
    private static String shareimageurl = "https://images.example/icons/logo.jpg";

    /**
     * Builds a OnekeyShare request for one platform, or for the full picker when platform is null,
     * fills it from the static strings and shareUrl, and shows it. Success, failure and
     * cancellation each end in a short Toast on the given context.
     */
    public static void showShare(final Context context, String platform, boolean silent, String shareUrl) {
        final OnekeyShare oks = new OnekeyShare();
        // The flag is negated before it is passed on. The calls in this class all pass true, so
        // OnekeyShare receives false.
        oks.setSilent(!silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 分享结果的监听
        oks.setCallback(new PlatformActionListener() {
            // Every callback shows a Toast, so it uses the context captured from the caller.
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Log.d("OnlineResultActivity", "onComplete ----> " + " 分享成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                platform.isClientValid();
            }

            public void onError(Platform platform, int action, Throwable t) {
                Log.d("OnlineResultActivity", "onError ----> " + " 分享失败" + Log.getStackTraceString(t));
                Log.d("OnlineResultActivity", "onError ----> " + " 分享失败" + t.getMessage());
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }

            public void onCancel(Platform platform, int action) {
                Log.d("OnlineResultActivity", "onCancel ----> " + " 分享取消");
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        // 设置分享主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // shareUrl is used for the title link, the content URL and the site URL, so one link opens
        // from every clickable part of the share.
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(sharedescribe);
        oks.setImageUrl(shareimageurl);
        oks.setUrl(shareUrl);
        oks.setSite("来凑数");
        oks.setSiteUrl(shareUrl);
        oks.setVenueName("来凑数");
        // Everything above must be set before show, which starts the share with the values set at
        // this point.
        oks.show(context);
    }

    /**
     * 时间选择器
     */
    public static void initTimePopupWindow(final Activity activity, final TextView time, String startTime, String endTime) {
        // Date picker that writes the chosen day into the given TextView as "yyyy-MM-dd".
        // startTime and endTime are the picker's bounds in "yyyy-MM-dd" form.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // These are one-element arrays because the anonymous ResultHandler must write to them, and
        // captured locals must be effectively final. A date already in the TextView is kept.
        String[] picked = time.getText().toString().split("-");
        // Text such as "a-b-c" splits into three parts and fills year, month and day. The "请选择日期"
        // placeholder has no dash, splits into one part and leaves all three empty.
        final String[] year = {picked.length == 3 ? picked[0] : ""};
        final String[] month = {picked.length == 3 ? picked[1] : ""};
        final String[] day = {picked.length == 3 ? picked[2] : ""};

        // " 00:00" is appended to both bounds because the picker expects "yyyy-MM-dd HH:mm" even
        // though hours and minutes are hidden below.
        CustomDatePicker mTimerPicker_start = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String s) {
                // Takes the date half of "yyyy-MM-dd HH:mm" and splits it on '-', so parts is {yyyy,
                // MM, dd}. A string with fewer than three dash parts throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = s.split(" ")[0].split("-");
                year[0] = parts[0];
                month[0] = parts[1];
                day[0] = parts[2];
                // Writes the same dash form that the next call splits, so reopening the picker
                // starts at the last date picked.
                time.setText(year[0] + "-" + month[0] + "-" + day[0]);
            }
        }, startTime + " 00:00", endTime + " 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        mTimerPicker_start.showSpecificTime(false); // 不显示时和分
        mTimerPicker_start.setIsLoop(false); // 不允许循环滚动
        // Unless the TextView already holds a date, year[0] is still "" here, so the picker opens
        // at startTime; otherwise it opens at that date.
        if ("".equals(year[0])) {
            mTimerPicker_start.show(startTime);
        } else {
            mTimerPicker_start.show(year[0] + "-" + month[0] + "-" + day[0]);
        }

        // The same check decides the label. Until a date is picked, the TextView shows "请选择日期",
        // and the handler overwrites it later; a date already picked stays.
        if (!"".equals(year[0]) && !"".equals(month[0]) && !"".equals(day[0])) {
            time.setText(year[0] + "-" + month[0] + "-" + day[0]);
        } else {
            time.setText("请选择日期");
        }

    }

    /**
     * Bottom menu for getting an image: camera with request code 1, album with request code 2. The
     * caller's onActivityResult has to tell the two apart by these codes.
     */
    public static void initPhotoPopupWindow(final Activity mActivity, EditText mSearchEt) {
        if (mSearchEt != null) {
            // A null mSearchEt skips this step; otherwise the keyboard attached to that field's
            // window is closed before the popup covers it.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Same popup setup, outside-tap rule and dim-and-restore behaviour as the share menu, with
        // a different layout.
        View popupWindowView = mActivity.getLayoutInflater().inflate(R.layout.select_photo_type, null);
        final PopupWindow photoMenuWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        photoMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        photoMenuWindow.setContentView(popupWindowView);
        photoMenuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        photoMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        photoMenuWindow.setFocusable(true);
        photoMenuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        photoMenuWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
        photoMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        /**
         * 添加可以点击外部区域，消失
         */
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = popupWindowView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        photoMenuWindow.dismiss();
                    }
                }
                return true;
            }
        });
        backgroundAlpha(0.8f, mActivity);
        photoMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, mActivity);
            }
        });

        TextView mTakePhotoTv = popupWindowView.findViewById(R.id.tv_camera);
        mTakePhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output location is added, so the result comes back to onActivityResult under
                // request code 1.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mActivity.startActivityForResult(intent, 1);
                photoMenuWindow.dismiss();
            }
        });
        TextView mTakeAlbumTv = popupWindowView.findViewById(R.id.tv_album);
        mTakeAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统常量， 启动相册的Action
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "output_image.jpg"));
                // Picks any image type through ACTION_PICK. The "output" extra points at
                // output_image.jpg in the external storage root; the result arrives under request
                // code 2.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra("output", imageUri);
                mActivity.startActivityForResult(intent, 2);
                // Dismissal happens after the pick activity is started, and it triggers the
                // listener that undims the window.
                photoMenuWindow.dismiss();

            }
        });
        TextView mCancelTv = popupWindowView.findViewById(R.id.tv_cancel);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoMenuWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(float bgAlpha, Activity mActivity) {
        // Changes the alpha of the Activity's own window, not of the popup. The value runs from 0
        // (invisible) to 1 (opaque): 0.8 dims while a popup is open and 1 restores it.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 单选弹出框
     */
    public static void initSinglePickerPopWindow(final Activity mActivity, String[] data,
                                                 String title, String item, final TextView mTv) {
        // The title is shown only when the default locale's display language contains "中文"; any
        // other language shows the fixed English title.
        String language = Locale.getDefault().getDisplayLanguage();
        boolean isChina = language.contains("中文");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, data);
        picker.setCanLoop(true);
        picker.setTopBackgroundColor(Color.parseColor("#FFFFFF"));
        // The sizes are passed to the picker library as plain numbers, with no conversion here.
        picker.setTopHeight(42);
        picker.setTopLineColor(Color.parseColor("#EDEDED"));
        picker.setTopLineHeight(1);
        picker.setTitleText(isChina ? title : "Please pick");
        picker.setTitleTextColor(mActivity.getResources().getColor(R.color.black));
        picker.setTitleTextSize(14);
        picker.setCancelTextColor(mActivity.getResources().getColor(R.color.black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(mActivity.getResources().getColor(R.color.blue1));
        picker.setSubmitTextSize(14);
        picker.setSelectedTextColor(mActivity.getResources().getColor(R.color.black));
        picker.setUnSelectedTextColor(Color.parseColor("#EDEDED"));
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#FFFFFF"));//线颜色
        config.setAlpha(140);//线透明度
        // Ratio 1/8 is 0.125, passed to the library as the divider line ratio.
        config.setRatio((float) (1.0 / 8.0));//线比率
        picker.setLineConfig(config);

        picker.setItemWidth(200);
        picker.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Preselects the first entry equal to item. If item is null or not in data, no index is
        // set and the picker keeps its own default; an item found more than once selects its first
        // position.
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(item)) {
                picker.setSelectedIndex(i);
                break;
            }
        }
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Writes the picked entry and switches the text to black, which replaces a
                // placeholder colour the TextView may have had.
                mTv.setText(item);
                mTv.setTextColor(Color.parseColor("#000000"));
            }
        });
        picker.show();
    }

    /**
     * 地址三级联动
     */
    public static void initAddressPopupWindow(final Activity mActivity, final TextView add, EditText mSearchEt, String province, String city, String counties) {
        // Closes the keyboard for mSearchEt when one is given, as in the photo menu.
        if (mSearchEt != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
        //三级联动效果
        CityPickerView mPicker = new CityPickerView();
        // init must run before setConfig and showCityPicker, because the picker is built on this
        // Activity.
        mPicker.init(mActivity);
        //设置三级联动效果
        mPicker.setConfig(new CityConfig.Builder().title("选择所在地区")
                .titleTextSize(18)
                .titleTextColor("#000000")
                .titleBackgroundColor("#ffffff")
                .confirTextColor("#348CFF")
                .confirmText("确认")
                .confirmTextSize(16)
                .cancelTextColor("#348CFF")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province(province)
                .city(city)
                .district(counties)
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//地区（县）滚轮是否可以循环滚动
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineColor("#F3F3F3")//中间横线的颜色
                .setLineHeigh(1)//中间横线的高度
                .setShowGAT(true)//显示港澳台数据
                .build());
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省份
                String provinceName = String.valueOf(province);
                //城市
                String cityName = String.valueOf(city);
                //区县
                String districtName = String.valueOf(district);
                // Each bean becomes text through String.valueOf, so the text comes from the bean's
                // toString, and a null bean becomes "null". Parts are joined as
                // province/city/district.
                add.setText(provinceName + "/" + cityName + "/" + districtName);
            }

            @Override
            public void onCancel() {

            }
        });
        // The picker shows without blocking. Cancelling runs the empty onCancel above, so add
        // keeps its previous text.
        mPicker.showCityPicker();

    }

    /**
     * 提示弹出框
     */
    public static void initTipsPopWindow(final Activity mActivity, String name, final String message, final String type) {
        // Confirmation dialog with a title, a message, and cancel and confirm buttons. type
        // decides both the message text and what confirm does.
        final Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.tips_message_dialog, null);
        dialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message = view.findViewById(R.id.tv_message);

        tv_title.setText(name);
        // For "phone", message is expected to be a phone number: it is shown after "您确定拨打：" and
        // later placed in the tel: URI.
        if ("phone".equals(type)) {
            tv_message.setText("您确定拨打：" + message);
        }else {
            tv_message.setText(message);
        }

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "phone" gets an action on confirm; for any other type, confirm just
                // dismisses the dialog, the same as cancel.
                if ("phone".equals(type)) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is appended to "tel:" as it is, and ACTION_DIAL opens the dialer
                    // with it filled in, without placing the call.
                    Uri data = Uri.parse("tel:" +message);
                    intent.setData(data);
                    mActivity.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
