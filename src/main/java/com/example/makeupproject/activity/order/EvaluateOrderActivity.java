/*
 * Lets the user score and review each item of one order, with pictures, and then sends an
 * order-status update. getDataForWeb loads the items for the orderId taken from the intent and
 * stamps each one with the user's token. It also creates one empty bitmap list and one empty
 * encoded-string list per item. The adapter's callbacks write the score, text and pictures back
 * into those item objects by position. saveval posts the whole item list as JSON, and only after
 * that succeeds does changeOrder send the status update and close the screen.
 */
package com.example.makeupproject.activity.order;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.launchgoods.ImageAdapter;
import com.example.makeupproject.adapter.order.EvaluateOrderListViewAdapter;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.bean.order.AppEvaluateParam;
import com.example.makeupproject.utils.BitmapUtils;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class EvaluateOrderActivity extends BaseActivity {

    private FrameLayout ll_index;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private ListView mListView;

    private EvaluateOrderListViewAdapter mAdapter;

    private String orderId;
    private Dialog loadbar;

    private ArrayList<AppEvaluateParam> appEvaluateParamList;
    /**
     * Set by photoClick just before the photo popup opens; setPhoto reads it later to decide which
     * item a returned picture belongs to.
     */
    private int imgPosition;
    private ImageAdapter imageAdapter;

    /**
     * One list per item, kept index-aligned with that item's list in mImageList: setPhoto appends
     * to both and delImg removes the same index from both, so one must never change without the other.
     */
    private ArrayList<ArrayList<Bitmap>> mSDImageList;// 本地传过来的图片
    private ArrayList<ArrayList<String>> mImageList;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_evaluate_order);

        ll_index = findViewById(R.id.ll_index);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        mListView = findViewById(R.id.mListView);
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTransparentForImageView(this, ll_index);
    }

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveval();
            }
        });

    }

    @Override
    public void initData() {
        tv_title.setText("评价");
        tv_right.setText("发表评论");

        // Used both to load the items to review and as the orderid in the status update sent by
        // changeOrder.
        orderId = getIntent().getStringExtra("orderId");

    }

    @Override
    public void getDataForWeb() {

        // Both outer lists are rebuilt empty here and filled only in the response, so index i of
        // each list lines up with item i of the result.
        mSDImageList = new ArrayList<>();
        mImageList = new ArrayList<>();
        /**
         * 项目下所有要评价的数据
         */
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("orderid",orderId);
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getwaitevaluate, hashMap, this, new TypeToken<RemoteReturnData<ArrayList<AppEvaluateParam>>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<ArrayList<AppEvaluateParam>>() {
            @Override
            public void onMyResponse(ArrayList<AppEvaluateParam> result) {

                // For a result of 3 items, each item gets the token and both outer lists end up
                // with 3 empty inner lists, one per item.
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).setToken(user.getToken());
                    mSDImageList.add(new ArrayList<>());
                    mImageList.add(new ArrayList<>());
                }
                appEvaluateParamList = result;
                // The adapter is given the bitmap lists, so it draws previews from mSDImageList;
                // the encoded strings in mImageList are only ever sent to the server.
                mAdapter = new EvaluateOrderListViewAdapter(EvaluateOrderActivity.this, result, mSDImageList);
                mListView.setAdapter(mAdapter);
                mAdapter.setCheckInterface(new EvaluateOrderListViewAdapter.CheckInterface() {
                    @Override
                    public void ratingChange(int position, String v) {
                        // The callbacks write straight into the same item objects that saveval
                        // serializes, so no separate step gathers the form's values.
                        appEvaluateParamList.get(position).setScore(v);
                    }

                    @Override
                    public void editEvaluate(int position, String s) {
                        appEvaluateParamList.get(position).setDesc(s);
                    }

                    @Override
                    public void photoClick(int position, ImageAdapter mImageAdapter, EditText ed) {
                        // Only the position and the adapter are kept here; the picture itself
                        // arrives later through onActivityResult.
                        imgPosition = position;
                        imageAdapter = mImageAdapter;
                        InitPopWindow.initPhotoPopupWindow(EvaluateOrderActivity.this, ed);
                    }

                    @Override
                    public void delImg(int position, int pos) {
                        // The same index is removed from both lists to keep them aligned; for item
                        // 1 holding [a, b, c], delImg(1, 1) leaves [a, c] in each.
                        mSDImageList.get(position).remove(pos);
                        mImageList.get(position).remove(pos);
                        mAdapter.notifyDataSetChanged();
                    }

                });

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShort(EvaluateOrderActivity.this, msg);
            }
        });

    }


    /*
     * 评论
     * */
    public void saveval() {

        // The dialog stays up across both requests; every failure path and the final success
        // dismiss it.
        initProgressDialog();
        // Sends every item at once, each carrying its token, score, text and encoded pictures as
        // set by the callbacks.
        String json = StringUtils.stringToJson(appEvaluateParamList);
        MyJsonParseUtils.okHttpJsonMethod(NetworkConnectionsUtils.saveval, json, this, new TypeToken<RemoteReturnData<String>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<String>() {
            @Override
            public void onMyResponse(String result) {

                // The status update is chained only after the review save succeeds, so a failed
                // save leaves the order's status unchanged.
                changeOrder("交易成功", "2", orderId, "6");

            }

            @Override
            public void onFailure(String msg) {
                if (loadbar!=null){
                    loadbar.dismiss();
                }
                ToastUtil.showLooperToast(EvaluateOrderActivity.this, msg);
            }
        });
    }

    /*
     * 修改订单状态
     * */
    public void changeOrder(String descs, String operation, String orderid, String type) {
        // The four values are sent as a plain string map; saveval passes fixed values for
        // everything except orderid.
        HashMap<String, String> params = new HashMap<>();
        params.put("descs", descs);
        params.put("operation", operation);
        params.put("orderid", orderid);
        params.put("type", type);
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.updateordertype, params, this, new TypeToken<RemoteReturnData<String>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<String>() {
            @Override
            public void onMyResponse(String result) {
                if (loadbar != null) {
                    loadbar.dismiss();
                }
                // The activity is finished before the toast is shown; the toast still uses this
                // activity as its context.
                finish();
                ToastUtil.showShort(EvaluateOrderActivity.this, "发表评论成功！");
            }

            @Override
            public void onFailure(String msg) {
                if (loadbar != null) {
                    loadbar.dismiss();
                }
                ToastUtil.showShort(EvaluateOrderActivity.this, msg);
            }
        });
    }


    /***
     * 从相册或者照相机中获取到url之后进行回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no data comes back, for either request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 1 reads a bitmap from the "data" extra and inserts it into MediaStore
            // to get a Uri, so setPhoto can read both sources from a Uri the same way.
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), (Bitmap) data.getExtras().get("data"), null, null));
                    setPhoto(uri);
                }
                break;
            // Request code 2 does not check resultCode; the result of getBitmap is discarded, and
            // the call acts only as a read check. If it throws, the toast is shown and setPhoto is
            // never reached.
            case 2:
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                try {
                    MediaStore.Images.Media.getBitmap(cr, uri);
                    setPhoto(uri);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(this, "图片读取失败");
                }
                break;
        }
    }

    /**
     * 选择照片
     *
     * @param mUri
     */
    public void setPhoto(Uri mUri) {
        try {
            // The full image is decoded from the content stream, so the bitmap that is stored and
            // encoded comes from the Uri and not from the camera extra.
            InputStream in = getContentResolver().openInputStream(mUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Encoded first: a picture that cannot be read or encoded is added to neither list.
            String img = BitmapUtils.bitmaptoString(bitmap);
            mSDImageList.get(imgPosition).add(bitmap);
            mImageList.get(imgPosition).add(img);
            // The item at imgPosition gets its own list of encoded images, so each picture goes
            // only with the item it was added to.
            appEvaluateParamList.get(imgPosition).setImgurls(mImageList.get(imgPosition));
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "图片读取失败");
        }
    }

    /**
     * 展示对话框
     */
    public void initProgressDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (loadbar == null) {
            loadbar = new Dialog(this, R.style.load_dialog);
            loadbar.setCanceledOnTouchOutside(false);
            View view = getLayoutInflater().inflate(R.layout.anim_load, null);
            loadbar.setContentView(view);
            loadbar.show();
        } else {
            loadbar.show();
        }

    }
}
