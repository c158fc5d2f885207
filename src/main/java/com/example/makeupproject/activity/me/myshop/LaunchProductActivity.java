/*
 * Collects a new product listing from a form and posts it as JSON to the save-product endpoint.
 * init looks up the views and sets defaults, click wires the listeners, and initData builds the
 * detail-image grid. Picker pop-ups write their choice into text views, and sendData later maps
 * that text to numeric codes. Camera (request 1) and gallery (request 2) photos go through
 * setPhoto and are uploaded by getImgHttpUrl; the returned URL becomes the cover or a detail
 * image, depending on the shared imgType field set by the tap that opened the picker. Category
 * (1001) and spec (1002) screens return results that fill classfiyId, topList and belowList, which
 * sendData reads; init must run before click and initData because they use the views it looks up.
 */
package com.example.makeupproject.activity.me.myshop;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.adapter.launchgoods.HttpProductImageAdapter;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.AppProductDetailParam;
import com.example.makeupproject.bean.AppProductDetailSpecsParam;
import com.example.makeupproject.bean.AppProductImgParam;
import com.example.makeupproject.bean.AppProductParam;
import com.example.makeupproject.bean.GoodsSpecsIntent;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.BitmapUtils;
import com.example.makeupproject.utils.EditViewUtils;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.GridSpacingItemDecoration;
import com.example.makeupproject.utils.ScrollGridLayoutManager;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

//发布商品
public class LaunchProductActivity extends BaseActivity{

    //返回
    private ImageView iv_back;
    //标题
    private TextView tv_title;
    //右侧文字
    private TextView tv_right;
    //背景
    private FrameLayout ll_index;
    //商品标题
    private EditText et_name;
    //长度
    private TextView tv_num;
    //商品封面
    private ImageView iv_goodsImg;
    //商品分类
    private LinearLayout ll_goods_classfiy;
    //商品分类
    private TextView tv_goods_classify;
    //详情描述
    private EditText et_details;
    //详情文字数量
    private TextView tv_details_num;
    //详情图片列表
    private RecyclerView rv_goods_details_img;
    //图片数量
    private TextView tv_details_img_num;
    //商品规格
    private LinearLayout ll_goods_specs;
    //商品规格
    private TextView tv_goods_specs;
    //凑单价格
    private EditText et_together_price;
    //原单价
    private EditText et_unit_price;
    //划线价
    private EditText et_line_price;
    //总数
    private EditText et_sumNum;
    //开始时间
    private TextView tv_startTime;
    //结束时间
    private TextView tv_endTime;
    //商品类型
    private LinearLayout rl_goods_type;
    //商品类型
    private TextView tv_goods_type;
    //运费说明
    private LinearLayout rl_freight;
    //运费说明
    private TextView tv_freight;
    //发货时间
    private LinearLayout rl_time;
    //发货时间
    private TextView tv_time;
    //凑数计件
    private LinearLayout rl_togetherNum;
    //凑数计件
    private TextView tv_togetherNum;
    //无理由退货
    private Switch switch_day;
    //快速退款
    private Switch switch_quickRefund;
    //退货包运费
    private Switch switch_refund_package_freight;
    //发布
    private TextView btn_release;

    //图片适配器
    private ArrayList<String> mSDImageList;
    /**
     * Adapter for the detail-image grid. It is built over mSDImageList itself, so additions in
     * getImgHttpUrl and removals in checkDel only show after notifyDataSetChanged is called.
     */
    private HttpProductImageAdapter mImageAdapter;

    //商品图片
    private String goodsImgBitStr;
    //区分上传的是封面图还是详情图
    private String imgType;

    //加载进度条
    private Dialog loadbar;
    
    /**
     * Created in init and used only in the upload callback to show the uploaded cover image in
     * iv_goodsImg.
     */
    private GlideLoadUtils glideLoadUtils;
    private String goodsId;
    //商品分类id
    private String classfiyId;
    //商品规格返回实体类
    private GoodsSpecsIntent goodsSpecsIntent;
    //商品规格单品列表
    private List<AppProductDetailParam> belowList;
    //商品规格图片和名称列表
    private List<AppProductDetailSpecsParam> topList;

    /**
     * Looks up every form view, hides the header's right-hand text and turns all three refund
     * switches on, so sendData sends "1" for each unless the user turns them off. The hint and
     * size helpers are applied to the text inputs here.
     */
    @Override
    public void init() {
        super.init();

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_launch_product);
        
        //初始化加载图片类
        glideLoadUtils = new GlideLoadUtils();
        
        ll_index = findViewById(R.id.ll_index);

        iv_back = findViewById(R.id.iv_back);

        tv_title = findViewById(R.id.tv_title);

        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);

        et_name = findViewById(R.id.et_name);

        tv_num = findViewById(R.id.tv_num);

        iv_goodsImg = findViewById(R.id.iv_goodsImg);

        ll_goods_classfiy = findViewById(R.id.ll_goods_classfiy);

        tv_goods_classify = findViewById(R.id.tv_goods_classify);

        et_details = findViewById(R.id.et_details);

        tv_details_num = findViewById(R.id.tv_details_num);

        rv_goods_details_img = findViewById(R.id.rv_goods_details_img);

        tv_details_img_num = findViewById(R.id.tv_details_img_num);

        ll_goods_specs = findViewById(R.id.ll_goods_specs);

        tv_goods_specs = findViewById(R.id.tv_goods_specs);

        et_together_price = findViewById(R.id.et_together_price);

        et_unit_price = findViewById(R.id.et_unit_price);

        et_line_price = findViewById(R.id.et_line_price);

        et_sumNum = findViewById(R.id.et_sumNum);

        tv_startTime = findViewById(R.id.tv_startTime);

        tv_endTime = findViewById(R.id.tv_endTime);

        rl_goods_type = findViewById(R.id.rl_goods_type);

        tv_goods_type = findViewById(R.id.tv_goods_type);

        rl_freight = findViewById(R.id.rl_freight);

        tv_freight = findViewById(R.id.tv_freight);

        rl_time = findViewById(R.id.rl_time);

        tv_time = findViewById(R.id.tv_time);

        rl_togetherNum = findViewById(R.id.rl_togetherNum);

        tv_togetherNum = findViewById(R.id.tv_togetherNum);

        switch_day = findViewById(R.id.switch_day);

        switch_quickRefund = findViewById(R.id.switch_quickRefund);

        switch_refund_package_freight = findViewById(R.id.switch_refund_package_freight);

        btn_release=findViewById(R.id.btn_release);
        // btn_bg is the active look. The release tap swaps it to btn_enabled_bg, and a failed
        // request restores btn_bg.
        btn_release.setBackgroundResource(R.drawable.btn_bg);

        switch_day.setChecked(true);
        switch_quickRefund.setChecked(true);
        switch_refund_package_freight.setChecked(true);

        EditViewUtils.editViewHint(et_name);//商品标题
        EditViewUtils.editViewHint(et_details);//简短描述
        EditViewUtils.editViewHint(et_together_price);//凑单价格
        EditViewUtils.editViewHint(et_line_price);//划线价格
        EditViewUtils.editViewHint(et_unit_price);//原单价格
        EditViewUtils.editViewHint(et_sumNum);//商品总数量
        
        // Only the three price inputs get editViewTwoSize; the quantity field et_sumNum does not.
        EditViewUtils.editViewTwoSize(et_together_price);//凑单价
        EditViewUtils.editViewTwoSize(et_line_price);//划线价
        EditViewUtils.editViewTwoSize(et_unit_price);//原单价
    }

    /**
     * Makes the status bar transparent over ll_index, so ll_index must already have been looked up
     * in init when this runs.
     */
    @Override
    public void setStatusBar() {
        super.setStatusBar();

        StatusBarUtil.setTransparentForImageView(LaunchProductActivity.this, ll_index);
    }

    /**
     * Left empty because the form starts blank and nothing is loaded from the server.
     */
    @Override
    public void getDataForWeb() {

    }

    @Override
    public void click() {

        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving, so anything typed or uploaded on the form is
                // dropped.
                finish();
            }
        });

        //商品标题
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the character count after each edit; for example, typing "ab c" shows 4.
                // The count includes spaces, while sendData trims the title before sending.
                String lengthNum = String.valueOf(s.length());

                tv_num.setText(lengthNum);
            }
        });

        iv_goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // imgType is set before the photo pop-up opens so that the upload callback puts
                // the resulting URL into the cover slot. et_sumNum is passed as the pop-up's view
                // argument.
                imgType = "goods";
                InitPopWindow.initPhotoPopupWindow(LaunchProductActivity.this, et_sumNum);
            }
        });

        ll_goods_classfiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(LaunchProductActivity.this, GoodsClassfiyActivity.class);

                // Request code 1001 is handled in onActivityResult, and only a result code of 11
                // is acted on there.
                startActivityForResult(intent,1001);
            }
        });

        //详情描述
        et_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String lengthNum = String.valueOf(s.length());

                tv_details_num.setText(lengthNum);
            }
        });

        ll_goods_specs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(LaunchProductActivity.this, GoodsSpecsActivity.class);

                // On later visits, the previously returned specs are sent back as JSON so the spec
                // screen receives them. On the first visit no extra is added.
                if (goodsSpecsIntent != null) {

                    intent.putExtra("goodsSpecs", StringUtils.stringToJson(goodsSpecsIntent));
                }

                // Request code 1002 is handled in onActivityResult, and only a result code of 12
                // updates the specs.
                startActivityForResult(intent, 1002);
            }
        });

        //选择时间
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; in March, for example, it returns 2 and
        // month becomes 3. These bounds are computed once when click runs, not on each tap.
        final int year = cal.get(Calendar.YEAR);//获取年份
        final int month = cal.get(Calendar.MONTH) + 1;//获取月份
        final int day = cal.get(Calendar.DATE);//获取日

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Limits the choice to the range from today to December 31 twenty years ahead;
                // with year Y, the bounds are "Y-3-5" style unpadded text and "(Y+20)-12-31".
                InitPopWindow.initTimePopupWindow(LaunchProductActivity.this, tv_startTime, year + "-" + month + "-" + day,
                        (year + 20) + "-12-31");
            }
        });
        // Placeholder text. sendData reads this view's text as the start time, so this string is
        // sent if no date is picked.
        tv_startTime.setText("请选择日期");

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InitPopWindow.initTimePopupWindow(LaunchProductActivity.this, tv_endTime, year + "-" + month + "-" + day,
                        (year + 20) + "-12-31");
            }
        });
        tv_endTime.setText("请选择日期");

        //商品类别
        rl_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These labels must match the strings sendData compares exactly, which map them to
                // type "0", "1" and "2".
                String[] items = {"普通商品", "海外进口", "海外CC个行邮"};

                InitPopWindow.initSinglePickerPopWindow(LaunchProductActivity.this, items, "请选择商品类型",
                        "", tv_goods_type);
            }
        });

        //运费说明
        rl_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matched in sendData to freight type "1", "2" and "3" in this order.
                String[] items = {"包邮", "包邮(除偏远地区)", "不包邮"};

                InitPopWindow.initSinglePickerPopWindow(LaunchProductActivity.this, items, "请选择运费",
                        "", tv_freight);
            }
        });

        //发货时间
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matched in sendData to send-date codes "1", "2" and "3" in this order.
                String[] items = {"当日发货", "24小时", "48小时"};

                InitPopWindow.initSinglePickerPopWindow(LaunchProductActivity.this, items, "请选择发货时间",
                        "", tv_time);
            }
        });

        //凑数计件
        rl_togetherNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matched in sendData to coupiece "1" and "2" respectively.
                String[] items = {"凑单成功减库存", "支付成功减库存"};

                InitPopWindow.initSinglePickerPopWindow(LaunchProductActivity.this, items, "请选择凑数计件",
                        "", tv_togetherNum);
            }
        });

        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps can't post twice. It
                // is enabled again only in onFailure, because success closes the screen.
                btn_release.setClickable(false);
                btn_release.setBackgroundResource(R.drawable.btn_enabled_bg);
                sendData();
            }
        });
    }

    /**
     * Sets the title and creates the three-column detail-image grid, with spacing 10 and no edge
     * spacing. It connects the adapter's callbacks to the shared image list and imgType.
     */
    @Override
    public void initData() {

        tv_title.setText("发布商品");

        mSDImageList = new ArrayList<>();

        rv_goods_details_img.setLayoutManager(new ScrollGridLayoutManager(LaunchProductActivity.this, 3));
        rv_goods_details_img.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        mImageAdapter = new HttpProductImageAdapter(mSDImageList, LaunchProductActivity.this, "");
        mImageAdapter.setOnItemClickListener(new HttpProductImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick(int position) {

                // Marks the next upload as a detail image, so getImgHttpUrl appends its URL to
                // mSDImageList instead of replacing the cover.
                imgType = "details";
                InitPopWindow.initPhotoPopupWindow(LaunchProductActivity.this, et_sumNum);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mImageAdapter.setCheckInterface(new HttpProductImageAdapter.CheckInterface() {
            @Override
            public void checkDel(int position) {

                // Removes the URL only from the local list. sendData sends whatever remains, so
                // nothing is deleted on the server here.
                mSDImageList.remove(position);

                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void changeImgNum(String num) {

                // Shows the count text exactly as the adapter supplies it.
                tv_details_img_num.setText(num);
            }
        });
        rv_goods_details_img.setAdapter(mImageAdapter);
    }

    /**
     * Any result without an Intent is ignored, whatever its request or result code. Camera and
     * gallery results both end in setPhoto with a content URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // Camera result: takes the Bitmap from the "data" extra and inserts it into
                // MediaStore to get a URI, so camera and gallery images follow the same path. If
                // insertImage returns null, nothing is uploaded.
                case 1:
                    if (resultCode == RESULT_OK) {

                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        if (path != null) {
                            Uri uri = Uri.parse(path);
                            setPhoto(uri);
                        }
                    }
                    break;
                // Gallery result: the result code is not checked. The getBitmap return value is
                // discarded, so the call only decides whether setPhoto runs; if it throws, the
                // upload is skipped.
                case 2:
                    Uri uri = data.getData();
                    ContentResolver cr = getContentResolver();
                    try {
                        MediaStore.Images.Media.getBitmap(cr, uri);
                        setPhoto(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:

                    // The category screen returns a JSON array, and its last element is taken as
                    // the chosen category. For example,
                    // [{"name":"A","id":"1"},{"name":"B","id":"7"}] gives the name "B" and id "7".
                    // On a parse error, a toast appears and the previous classfiyId is kept.
                    if (resultCode == 11) {

                        try {

                            String sonString = data.getStringExtra("list");
                            JSONArray jsonArray = new JSONArray(sonString);
                            //商品分类名称
                            String classifyName = jsonArray.getJSONObject(jsonArray.length() - 1).getString("name");
                            //商品分类id
                            classfiyId = jsonArray.getJSONObject(jsonArray.length() - 1).getString("id");

                            tv_goods_classify.setText(classifyName);
                            // Text turns black once a category has been chosen.
                            tv_goods_classify.setTextColor(Color.parseColor("#000000"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(LaunchProductActivity.this, "获取分类失败！");
                        }
                    }
                    break;
                case 1002:

                    if (resultCode == 12) {

                        // Both lists are replaced as a whole by the newly returned spec object;
                        // nothing is merged with earlier specs.
                        String goodsSpecsString = data.getStringExtra("goodsSpecs");
                        Gson gson = new Gson();
                        //获取商品规格初始实体类
                        goodsSpecsIntent = gson.fromJson(goodsSpecsString, GoodsSpecsIntent.class);

                        tv_goods_specs.setText("已设置" + goodsSpecsIntent.getName());
                        tv_goods_specs.setTextColor(Color.parseColor("#000000"));

                        // Kept in fields because sendData sends them as the detail-specs and
                        // detail lists.
                        belowList = goodsSpecsIntent.getBelowList();
                        topList = goodsSpecsIntent.getTopList();
                        List<String> belowImgList = goodsSpecsIntent.getBelowImg();

                        int sum = 0;

                        if (belowImgList != null) {

                            double price = 0.0;
                            double unitPrice = 0.0;

                            // Copies each image onto the item at the same index. belowImgList must
                            // not be longer than belowList, or get(i) throws
                            // IndexOutOfBoundsException.
                            for (int i = 0; i < belowImgList.size(); i++) {

                                belowList.get(i).setSpecsImg(belowImgList.get(i));
                            }

                            //取最低凑单价、最低单价，并累计总数量
                            if (belowList.size() >= 1) {

                                price = Double.valueOf(belowList.get(0).getCouprice());
                                unitPrice = Double.valueOf(belowList.get(0).getSingleprice());

                                for (int j = 0; j < belowList.size(); j++) {

                                    double couPrice = Double.valueOf(belowList.get(j).getCouprice());
                                    double singlePrice = Double.valueOf(belowList.get(j).getSingleprice());

                                    if (price > couPrice) {
                                        price = couPrice;
                                    }
                                    if (unitPrice > singlePrice) {
                                        unitPrice = singlePrice;
                                    }

                                    sum += Integer.valueOf(belowList.get(j).getCounts());
                                }
                            } else if (belowList.size() == 1) {
                                price = Double.valueOf(belowList.get(0).getCouprice());
                                unitPrice = Double.valueOf(belowList.get(0).getSingleprice());
                            }

                            // Overwrites whatever was typed in these fields, and the user can
                            // still edit them afterwards. Doubles print with a decimal point, so
                            // 12 shows as "12.0"; an empty belowList gives "0.0" and "0". If
                            // belowImgList is null, none of these fields is updated.
                            et_together_price.setText(price + "");
                            et_unit_price.setText(unitPrice + "");
                            et_sumNum.setText(sum + "");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //调用本地相机相册-照片处理
    public void setPhoto(Uri uri) {

        try {

            //获得图片
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // The stream is opened twice because decoding uses up the first one, and reading the
            // orientation needs a fresh stream.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // The file name comes from the local time with a 12-hour "hh" field. Two images
            // processed within the same second get the same name.
            String date = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();//按照上面的日期时间格式获取系统当前时间
            String fileName = date + ".jpg";//图片名称：日期时间.jpg

            //设置压缩后的图片，以文件的形式保存下来
            BitmapUtils.saveFile(bitmap, getFilesDir().getPath(), fileName);

            //判断图片是否需要翻转
            inputStream = getContentResolver().openInputStream(uri);
            // The orientation is read so the bitmap can be rotated upright before it is converted
            // to the string that gets uploaded.
            int degree = BitmapUtils.readPictureDegree(inputStream);
            inputStream.close();
            //开始翻转
            Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(degree, bitmap);
            String imageBase64 = BitmapUtils.bitmaptoString(rotatedBitmap);

            // Uploads the converted string; what happens to the URL depends on imgType when the
            // response arrives.
            getImgHttpUrl(imageBase64);
        } catch (Exception e) {
            // Any failure from reading, decoding, saving or rotating ends here with a toast, and
            // nothing is uploaded.
            e.printStackTrace();
            ToastUtil.showShort(LaunchProductActivity.this, "图片处理失败，请重新选择");
        }
    }

    //请求网络，发布商品
    public void sendData() {

        // Builds the request from the current text of each field, trimming the typed inputs but
        // not the date texts. classfiyId is null if no category was ever returned.
        initProgressDialog();

        AppProductParam appProductParam = new AppProductParam();
        //用户token
        appProductParam.setToken(user.getToken());
        //商品标题
        appProductParam.setTitle(et_name.getText().toString().trim());
        //商品分类id
        appProductParam.setCategoryid(classfiyId);
        //商品描述
        appProductParam.setDetail(et_details.getText().toString().trim());
        //凑单价
        appProductParam.setCouprice(et_together_price.getText().toString().trim());
        //原单价
        appProductParam.setSingleprice(et_unit_price.getText().toString().trim());
        //划线价
        appProductParam.setScribingprice(et_line_price.getText().toString().trim());
        //商品数量
        appProductParam.setCoucount(et_sumNum.getText().toString().trim());
        //开始日期
        appProductParam.setStartime(tv_startTime.getText().toString());
        //结束日期
        appProductParam.setEndtime(tv_endTime.getText().toString());

        //商品类型
        String goodsType = tv_goods_type.getText().toString();

        // If the text matches none of the labels, for example because nothing was picked, setType
        // is never called and the field keeps AppProductParam's default. The same holds for
        // freight, send date and coupiece below.
        if ("普通商品".equals(goodsType)) {

            appProductParam.setType("0");
        } else if ("海外进口".equals(goodsType)) {

            appProductParam.setType("1");
        } else if ("海外CC个行邮".equals(goodsType)) {

            appProductParam.setType("2");
        }

        //运费类型
        String freightType = tv_freight.getText().toString();

        if ("包邮".equals(freightType)) {

            appProductParam.setFreightype("1");
        } else if ("包邮(除偏远地区)".equals(freightType)) {

            appProductParam.setFreightype("2");
        } else if ("不包邮".equals(freightType)) {

            appProductParam.setFreightype("3");
        }

        //运费金额
        appProductParam.setFreightmoney("0");

        //发货时间
        String goodsTime = tv_time.getText().toString();

        if ("当日发货".equals(goodsTime)) {

            appProductParam.setSendDate("1");
        } else if ("24小时".equals(goodsTime)) {

            appProductParam.setSendDate("2");
        } else if ("48小时".equals(goodsTime)) {

            appProductParam.setSendDate("3");
        }

        //商品凑数
        String goodsNum = tv_togetherNum.getText().toString();

        if ("凑单成功减库存".equals(goodsNum)) {

            appProductParam.setCoupiece("1");
        } else if ("支付成功减库存".equals(goodsNum)) {

            appProductParam.setCoupiece("2");
        } else if ("凑单计件".equals(goodsNum)) {

            appProductParam.setCoupiece("3");
        }

        //无理由退货
        if (switch_day.isChecked()) {

            // Each switch maps to "1" when on and "0" when off.
            appProductParam.setNoreasonreturn("1");
        } else {

            appProductParam.setNoreasonreturn("0");
        }

        //快速退款
        if (switch_quickRefund.isChecked()) {

            appProductParam.setQuickrefund("1");
        } else {

            appProductParam.setQuickrefund("0");
        }

        //退货包运费
        if (switch_refund_package_freight.isChecked()) {

            appProductParam.setRefundpfreight("1");
        } else {

            appProductParam.setRefundpfreight("0");
        }

        // The cover always goes first with imgtype "0", even if no cover was uploaded and
        // goodsImgBitStr is null. Detail images follow with imgtype "1" in grid order.
        List<AppProductImgParam> appProductImgParamList = new ArrayList<>();

        AppProductImgParam appProductImgParam = new AppProductImgParam();

        appProductImgParam.setImgaddress(goodsImgBitStr);
        appProductImgParam.setImgtype("0");

        appProductImgParamList.add(appProductImgParam);

        for (int i = 0; i < mSDImageList.size(); i++) {

            AppProductImgParam detailImgParam = new AppProductImgParam();

            detailImgParam.setImgaddress(mSDImageList.get(i));
            detailImgParam.setImgtype("1");

            appProductImgParamList.add(detailImgParam);
        }

        appProductParam.setAppProductImgParamList(appProductImgParamList);
        // Both spec lists are null if the spec screen never returned a result.
        appProductParam.setAppProductDetailSpecsList(topList);
        appProductParam.setAppProductDetailParamList(belowList);
        String productSendData = StringUtils.stringToJson(appProductParam);

        MyJsonParseUtils.okHttpJsonMethod(NetworkConnectionsUtils.saveproduct, productSendData, this, new TypeToken<RemoteReturnData<String>>(){}.getType(),
                new MyJsonParseUtils.MyOkHttpCallback<String>() {
                    @Override
                    public void onMyResponse(String response) {

                        // On success the dialog is dismissed, the screen closes and a toast
                        // confirms. The toast uses the finishing activity as its context.
                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        finish();
                        ToastUtil.showShort(LaunchProductActivity.this, "发布成功！");
                    }

                    @Override
                    public void onFailure(final String msg) {

                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        // The button is restored through runOnUiThread, so the view update runs on
                        // the UI thread. The dismiss call and the toast are called directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_release.setClickable(true);
                                btn_release.setBackgroundResource(R.drawable.btn_bg);
                            }
                        });
                        ToastUtil.showShort(LaunchProductActivity.this, msg);
                    }
                });
    }

    //上传图片
    public void getImgHttpUrl(String imgPath) {

        // Shows the shared loading dialog for the duration of the upload; both callbacks dismiss
        // it.
        initProgressDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("image", imgPath);

        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.comment, map, this, new TypeToken<RemoteReturnData<String>>(){}.getType(),
                new MyJsonParseUtils.MyOkHttpCallback<String>() {
                    @Override
                    public void onMyResponse(String response) {

                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        // imgType is read when the response arrives, not when the upload started,
                        // so it decides where this URL goes.
                        if ("goods".equals(imgType)) {
                            
                            // The response is the uploaded image's URL. It replaces any earlier
                            // cover both on screen and in goodsImgBitStr, which sendData sends.
                            glideLoadUtils.glideLoad(LaunchProductActivity.this, response, iv_goodsImg, R.mipmap.pic_default);
                            goodsImgBitStr = response;
                        } else if ("details".equals(imgType)) {
                            
                            // Detail URLs are only appended here, so the grid grows with each
                            // successful upload.
                            mSDImageList.add(response);
                            mImageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        ToastUtil.showShort(LaunchProductActivity.this, msg);
                    }
                });
    }

    //初始化加载动画
    public void initProgressDialog() {
        // Creates the dialog once and reuses it for each later call. Uploads and the release
        // request share this one dialog, so the first callback to dismiss it hides it for all of
        // them.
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
