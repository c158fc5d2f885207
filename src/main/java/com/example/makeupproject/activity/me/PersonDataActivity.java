/*
 * Shows and edits the signed-in user's profile: portrait, nickname, sex, birthday and region.
 * getDataForWeb loads the profile with the cached token, stores the response back in the cache and
 * fills the views. Each edit path builds an AppUser that holds only the changed field and passes
 * it to editInfo, which adds the token and posts it to the update endpoint. Nickname changes go
 * into tv_name, whose text watcher debounces through mHandler and mRunnable. Portraits come back
 * through onActivityResult as a camera bitmap (code 1) or a gallery Uri (code 2) and end in
 * setPhoto.
 */
package com.example.makeupproject.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.makeupproject.R;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.BitmapUtils;
import com.example.makeupproject.utils.CustomDatePicker;
import com.example.makeupproject.utils.EditViewUtils;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * @TITLE : 个人资料
 */
public class PersonDataActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private CircleImageView mCircleImageView;
    private RelativeLayout rl_name;
    /**
     * Although it looks like a label, this is an EditText. Any change to its text, including
     * setText calls from this class, schedules a nickname upload through the watcher added in
     * init.
     */
    private EditText tv_name;
    private RelativeLayout rl_sex;
    private TextView tv_sex;
    private RelativeLayout rl_birthday;
    private TextView tv_birthday;
    private RelativeLayout rl_address;
    private TextView tv_address;
    /**
     * Holds the input field of the most recently opened nickname dialog. Each call to
     * initModifyInfoDialog replaces it.
     */
    private EditText et_count;
    private GlideLoadUtils glideLoadUtils;
    /**
     * Region parts from the last server load, split on "/". The address row uses them to preset
     * the picker only when there are at least three.
     */
    private String[] regionArr;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_person_data);

        glideLoadUtils = new GlideLoadUtils();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        mCircleImageView = findViewById(R.id.mCircleImageView);
        rl_name = findViewById(R.id.rl_name);
        tv_name = findViewById(R.id.tv_name);
        rl_sex = findViewById(R.id.rl_sex);
        tv_sex = findViewById(R.id.tv_sex);
        rl_birthday = findViewById(R.id.rl_birthday);
        tv_birthday = findViewById(R.id.tv_birthday);
        rl_address = findViewById(R.id.rl_address);
        tv_address = findViewById(R.id.tv_address);

        EditViewUtils.editViewHint(tv_name);
        tv_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 停止输入2秒后再提交昵称
                mHandler.removeCallbacks(mRunnable);
                // Removing the pending run first restarts the timer on every change. Typing five
                // characters quickly sends one update, 2000 ms after the fifth, not five updates.
                mHandler.postDelayed(mRunnable, 2000);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed current nickname is passed so the dialog opens prefilled.
                initModifyInfoDialog(tv_name.getText().toString().trim());
            }
        });

        mCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitPopWindow.initPhotoPopupWindow(PersonDataActivity.this, null);
            }
        });

        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arr = {"男","女"};
                // The current value is passed as "", which matches neither entry, so the picker
                // opens at its default index rather than at the shown sex.
                initSinglePickerPopWindow(PersonDataActivity.this,arr,"请选择性别","");
            }
        });

        rl_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded,
                // so a month before October gives a single digit, such as "-3-".
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The range runs from the fixed lower bound up to today, so a future birthday
                // cannot be picked.
                initTimePopupWindow(PersonDataActivity.this, "1900-01-01", year + "-" + month + "-" + day);
            }
        });

        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three parts are needed for province, city and district. Otherwise the picker
                // opens at a fixed default region.
                if (regionArr != null && regionArr.length >= 3) {
                    initAddressPopupWindow(PersonDataActivity.this, null, regionArr[0], regionArr[1], regionArr[2]);
                } else {
                    initAddressPopupWindow(PersonDataActivity.this, null, "陕西省", "西安市", "雁塔区");
                }
            }
        });
    }


    @Override
    public void initData() {
        tv_title.setText("我的资料");
        tv_right.setVisibility(View.GONE);
    }


    /**
     * Created during construction on the main thread, so it handles messages on that thread and
     * can safely read tv_name. what 1 is the only message handled, and mRunnable is its only
     * sender.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String nickname = tv_name.getText().toString().trim();
                    // The update is sent only when checkString accepts the trimmed nickname. The
                    // AppUser carries no other profile field.
                    if (StringUtils.checkString(nickname)) {
                        AppUser appUser = new AppUser();
                        appUser.setNickname(nickname);
                        editInfo(appUser);
                    }
                    break;
            }
        }

    };

    /**
     * A single shared instance is required. removeCallbacks in the watcher matches only this same
     * object, and a fresh Runnable per keystroke would let every one fire.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as from a cancelled picker, skips both cases.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        //获取拍照返回的照片为Bitmap类型
                        Bitmap b = (Bitmap) data.getExtras().get("data");
                        // Saving the camera thumbnail to the media store yields a content Uri, so
                        // the camera result reaches setPhoto by the same Uri path as a gallery
                        // pick. A null path means the insert failed, and nothing is shown or sent.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, null, null);
                        if (path != null) {
                            Uri cameraSavePhoto = Uri.parse(path);
                            setPhoto(cameraSavePhoto);
                        }
                    }
                    break;
                case 2:
                    Uri uri = data.getData();  //获取相册中照片，返回数据仅包含uri标识
                    ContentResolver cr = this.getContentResolver();
                        try {
                            // The decoded bitmap is discarded. This call only checks that the Uri
                            // is readable, and an exception here skips setPhoto.
                            MediaStore.Images.Media.getBitmap(cr, uri);
                            setPhoto(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                default:
                    break;
            }
        }
    }


    public void setPhoto(Uri uri) {
        InputStream inputStream = null;
        try {
            // If opening or decoding throws, control jumps to the catch, so neither the view nor
            // the server is changed.
            inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // The view shows the image from the Uri, while the uploaded portrait is the decoded
            // bitmap converted to a string. On a failure nothing is sent, and the user is told.
            mCircleImageView.setImageURI(uri);
            // 图片转换成字符串
            AppUser appUser = new AppUser();
            // Only the portrait string and, later, the token are sent. Other profile fields stay
            // untouched on the server.
            appUser.setPortrait(BitmapUtils.bitmaptoString(bitmap));
            editInfo(appUser);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "头像上传失败！");
        }
    }

    /**
     * 修改昵称
     *
     * @param nickname
     */
    public void initModifyInfoDialog(String nickname) {
        // The confirm button only writes into tv_name. The upload itself happens through tv_name's
        // watcher two seconds later, not in this dialog.
        final Dialog dialog = new Dialog(this, R.style.load_dialog);
        View view = View.inflate(this, R.layout.shoppcat_modifynum_dialog, null);
        dialog.setContentView(view);
        TextView tv_del_cancel = view.findViewById(R.id.tv_del_cancel);
        TextView tv_del = view.findViewById(R.id.tv_del);
        et_count = view.findViewById(R.id.et_count);
        et_count.setInputType(InputType.TYPE_CLASS_TEXT);
        et_count.setText(nickname);
        // The cursor is placed after the last character so the user edits from the end of the old
        // nickname.
        CharSequence text = et_count.getText();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            Selection.setSelection(sp, text.length());
        }
        tv_del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newNickname = et_count.getText().toString().trim();
                // This setText fires the watcher. Confirming an unchanged nickname still schedules
                // an upload.
                tv_name.setText(newNickname);
                dialog.dismiss();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //弹出软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The request is made from onShow so that et_count is already in a visible window
                // when input is asked for.
                imm.showSoftInput(et_count, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
    }

    /**
     * 性别选择器
     */
    public void initSinglePickerPopWindow(Activity activity, String[] arr, String title, String currentValue) {
        String language = Locale.getDefault().getDisplayLanguage();
        // getDisplayLanguage names the language in the default locale, so a Chinese locale yields
        // "中文" and keeps the Chinese title. Any other locale shows "Please pick".
        boolean zh = language.contains("中文");
        SinglePicker<String> picker = new SinglePicker<>(activity, arr);
        picker.setCanLoop(true);//不禁用循环
        picker.setTopBackgroundColor(0xFFFFFFFF);
        picker.setTopHeight(42);
        picker.setTopLineColor(Color.parseColor("#EDEDED"));
        picker.setTopLineHeight(1);
        picker.setTitleText(!zh ? "Please pick" : title);
        picker.setTitleTextColor(activity.getResources().getColor(R.color.black));
        picker.setTitleTextSize(14);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.black));
        picker.setCancelTextSize(14);

        picker.setSubmitTextColor(activity.getResources().getColor(R.color.blue1));
        picker.setSubmitTextSize(14);
        picker.setSelectedTextColor(activity.getResources().getColor(R.color.black));
        picker.setUnSelectedTextColor(Color.parseColor("#EDEDED"));
        LineConfig config = new LineConfig();
        config.setColor(0xFFFFFFFF);//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8.0f);//线比率
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(0xFFFFFFFF);

        // Selects the first entry equal to currentValue. With no match the picker keeps its
        // default index.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(currentValue)) {
                picker.setSelectedIndex(i);
                break;
            }
        }

        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_sex.setText(item);
                AppUser appUser = new AppUser();
                // The mapping "男" to "1" and "女" to "2" matches the codes decoded in
                // getDataForWeb. Any other item leaves sex unset, yet the token-only update is
                // still sent.
                if ("男".equals(item)){
                    appUser.setSex("1");
                }else if ("女".equals(item)){
                    appUser.setSex("2");
                }
                editInfo(appUser);
            }
        });
        picker.show();
    }

    /**
     * 时间选择器
     *
     * @param minDate
     * @param maxDate
     */
    public void initTimePopupWindow(Activity activity, final String minDate, final String maxDate) {
        // The keyboard is kept hidden so it does not open over the date wheels.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // These are single-element arrays so the anonymous callback can write to them. They start
        // from the birthday shown, so the first branch below shows minDate only when none is set.
        String[] shown = tv_birthday.getText().toString().split("-");
        // An empty birthday splits into [""], which has length 1, so all three parts start as ""
        // and the picker opens at minDate.
        final String[] cY = {shown.length == 3 ? shown[0] : ""};
        final String[] cM = {shown.length == 3 ? shown[1] : ""};
        final String[] cD = {shown.length == 3 ? shown[2] : ""};
        CustomDatePicker customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the date before the first space and expects exactly three "-" separated
                // parts. parts[2] is read without a check.
                String date = time.split(" ")[0];
                String[] parts = date.split("-");
                cY[0] = parts[0];
                cM[0] = parts[1];
                cD[0] = parts[2];
                tv_birthday.setText(cY[0] + "-" + cM[0] + "-" + cD[0]);
                AppUser appUser = new AppUser();
                // Reads back the string just set, so the server receives the same Y-M-D text that
                // is shown.
                String birthday = tv_birthday.getText().toString();
                appUser.setBirthday(birthday);
                editInfo(appUser);
            }
        }, minDate + " 00:00", maxDate + " 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        if ("".equals(cY[0])) {
            customDatePicker.show(minDate);
        } else {
            // Shows the current birthday as the initial wheel position.
            customDatePicker.show(cY[0] + "-" + cM[0] + "-" + cD[0]);
        }
        if (!"".equals(cY[0]) && !"".equals(cM[0]) && !"".equals(cD[0])) {
            tv_birthday.setText(cY[0] + "-" + cM[0] + "-" + cD[0]);
        }
    }

    /**
     * 地址选择器
     *
     * @param et
     * @param province
     * @param city
     * @param district
     */
    public void initAddressPopupWindow(Activity activity, EditText et, String province, String city, String district) {
        // The click handler passes null, so the keyboard is not hidden from here when called from
        // the address row.
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(activity);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择所在地区")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#000000")//标题文字颜色
                .titleBackgroundColor("#ffffff")//标题栏背景色
                .confirTextColor("#348CFF")//确认按钮文字颜色
                .confirmText("确认")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#348CFF")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province(province)//默认显示的省份
                .city(city)//默认显示省份下面的城市
                .district(district)//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item布局里的textViewid
                .drawShadows(true)//滚轮显示模糊效果
                .setLineColor("#F3F3F3")//中间横线的颜色
                .setLineHeigh(1)//中间横线的高度
                .setShowGAT(true)//设置显示港澳台
                .build();
        mPicker.setConfig(cityConfig);
        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The beans are joined with "/" through their string form. getDataForWeb splits
                // the stored region on the same separator. regionArr is not updated here, so
                // reopening the picker presets the region from the last server load, not from this
                // pick.
                tv_address.setText(province+"/"+city+"/"+district);
                AppUser appUser = new AppUser();
                appUser.setRegion(tv_address.getText().toString());
                editInfo(appUser);
            }

            @Override
            public void onCancel() {
            }
        });
        //显示
        mPicker.showCityPicker();
    }


    @Override
    public void getDataForWeb() {
        SharedPreferencesUtils preference = new SharedPreferencesUtils(this,"data");
        // Nothing is requested when no user is cached or the cached user has no token, and the
        // views keep their layout defaults.
        AppUser user = (AppUser) preference.getBean(this,"userData");
        if (user != null && user.getToken()!=null) {
            String token = user.getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getUserInfo, params, this, new TypeToken<RemoteReturnData<AppUser>>() {
            }.getType(), new MyJsonParseUtils.MyOkHttpCallback<AppUser>() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.showShort(PersonDataActivity.this, message);
                }

                @Override
                public void onMyResponse(AppUser response) {
                    // Replaces the cached user with the fresh server copy, which the next getBean
                    // call on "userData" returns.
                    new SharedPreferencesUtils(PersonDataActivity.this, "data").putBean(PersonDataActivity.this, "userData", response);
                    //头像
                    glideLoadUtils.glideLoad(PersonDataActivity.this, response.getPortrait(), mCircleImageView, R.mipmap.user_headphotodefault);
                    //昵称
                    String nickname = response.getNickname();
                    if (StringUtils.checkString(nickname)){
                        // Setting the text fires tv_name's watcher, so a loaded nickname is posted
                        // back to the server two seconds later.
                        tv_name.setText(nickname);
                    }else {
                        tv_name.setText("");
                    }
                    //性别：0-未知；1-男；2-女
                    String sex = response.getSex();
                    // Server codes: 0 unknown, 1 male, 2 female. Any other value leaves tv_sex as
                    // it was.
                    if ("0".equals(sex)) {
                        tv_sex.setText("未知");
                    }else if ("1".equals(sex)) {
                        tv_sex.setText("男");
                    }else if ("2".equals(sex)) {
                        tv_sex.setText("女");
                    }
                    //生日
                    String birthday = response.getBirthday();
                    if (StringUtils.checkString(birthday)){
                        tv_birthday.setText(birthday);
                    }else {
                        tv_birthday.setText("");
                    }

                    //地区
                    String region = response.getRegion();
                    if (StringUtils.checkString(region)){
                        tv_address.setText(region);
                        // For example, a region of "A/B/C" gives three parts and lets the address
                        // picker preset A, B and C. A region with fewer parts falls back to the
                        // default region.
                        regionArr = response.getRegion().split("/");
                    }else {
                        tv_address.setText("");
                    }
                }
            });
        }
    }

    /**
     * Every edit path calls this with a partial AppUser. It adds the token from the user field,
     * serializes the object to JSON and posts it. On success the response is ignored. On failure
     * only a toast is shown, and the view keeps the new value.
     */
    public void editInfo(AppUser appUser) {
        //保存用户信息
        appUser.setToken(user.getToken());
        String appUserStr = StringUtils.stringToJson(appUser);
        MyJsonParseUtils.okHttpJsonMethod(NetworkConnectionsUtils.updateUserInfo, appUserStr,this, new TypeToken<RemoteReturnData<String>>() {
        }.getType(), new MyJsonParseUtils.MyOkHttpCallback<String>() {
            @Override
            public void onFailure(String message) {
                ToastUtil.showLooperToast(PersonDataActivity.this, message);
            }

            @Override
            public void onMyResponse(String response) {
            }
        });
    }
}
