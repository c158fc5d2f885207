/*
 * Collects and submits an application for a personal or an enterprise shop. initData reads the
 * requested kind from the intent and shows or hides the enterprise section, while getDataForWeb
 * fetches the user's stored data to prefill the form and mark which images already exist. Picking
 * a picture runs through the photo popup, onActivityResult and setPhoto, filling the one image
 * slot that clickType names. The submit button checks the agreement box, the text fields and the
 * image flags in turn, builds a fresh AppUser from the token and the form values, and hands it to
 * openShop, which posts it and shows a review dialog through the handler. The String flags and
 * Bitmap fields are the state that loading, picking and submitting share.
 */
package com.example.makeupproject.activity.me.myshop;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.WebViewActivity;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.base.InitPopWindow;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.BitmapUtils;
import com.example.makeupproject.utils.EditViewUtils;
import com.example.makeupproject.utils.GlideLoadUtils;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Application screen for opening either a personal shop or an enterprise shop.
 * The user's current data is loaded from the server and bound to the views according to the user's type.
 */
public class OpenShopActivity extends BaseActivity {

    /**
     * Root layout; setStatusBar passes it to the status bar helper so the content draws under a
     * transparent status bar.
     */
    private FrameLayout ll_index;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_shop_name;
    private TextView tv_select;
    private EditText et_real_name;
    private EditText et_phone;
    private ImageView iv_card_person;
    private ImageView iv_card_guo;
    private ShadowLayout sl_qiye;
    private EditText et_code;
    private RelativeLayout rl_time;
    private TextView tv_time;
    private CheckBox cb_longtime;
    private TextView tv_card_look;
    private ImageView iv_business_license;
    private TextView tv_business_license;
    private CheckBox cb_read;
    private TextView tv_agreement;
    private Button btn_open;

    /**
     * Loads server image URLs into the three image views, each with its own placeholder resource.
     */
    private GlideLoadUtils glideLoadUtils;

    /**
     * Loading dialog, created lazily by initProgressDialog and reused across submits; both network
     * callbacks in openShop dismiss it.
     */
    private Dialog loadbar;

    private String type;//"person" or "qiye": which kind of shop is being applied for

    private String clickType;//which image view was clicked to pick a picture ("p", "g" or "y")

    private String category;//selected main category

    /**
     * Each flag is set from the server's image URL in getDataForWeb or set to "1" in setPhoto;
     * submit requires both card flags, and for an enterprise shop the license flag, to be "1".
     */
    private String cardPersonStr, cardGuoStr, businessStr;//"1" when the corresponding image is present
    /**
     * These stay null until setPhoto fills them, so a slot marked "1" only by the server keeps a
     * null bitmap here.
     */
    private Bitmap cardPersonBit, cardGuoBit, businessBit;//picked images, sent to the server as Base64

    @Override
    public void init() {
        super.init();

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_open_shop);
        glideLoadUtils = new GlideLoadUtils();

        ll_index = findViewById(R.id.ll_index);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_shop_name = findViewById(R.id.et_shop_name);
        tv_select = findViewById(R.id.tv_select);
        et_real_name = findViewById(R.id.et_real_name);
        et_phone = findViewById(R.id.et_phone);
        iv_card_person = findViewById(R.id.iv_card_person);
        iv_card_guo = findViewById(R.id.iv_card_guo);
        sl_qiye = findViewById(R.id.sl_qiye);
        et_code = findViewById(R.id.et_code);
        rl_time = findViewById(R.id.rl_time);
        tv_time = findViewById(R.id.tv_time);
        cb_longtime = findViewById(R.id.cb_longtime);
        tv_card_look = findViewById(R.id.tv_card_look);
        iv_business_license = findViewById(R.id.iv_business_license);
        tv_business_license = findViewById(R.id.tv_business_license);
        cb_read = findViewById(R.id.cb_read);
        tv_agreement = findViewById(R.id.tv_agreement);
        btn_open = findViewById(R.id.btn_open);

        EditViewUtils.editViewHint(et_shop_name);
        EditViewUtils.editViewHint(et_real_name);
        EditViewUtils.editViewHint(et_phone);
        EditViewUtils.editViewHint(et_code);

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

        //choose the main category, preselecting the user's current one
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two labels are the display names of main category ids "0" and "1"; the same
                // literals are compared in submit and in getDataForWeb, so they must stay
                // identical in all three places.
                String[] items = {"\u666e\u901a\u5546\u54c1", "\u865a\u62df\u5546\u54c1"};
                String str = "";
                // The preselection follows the user's stored id: "0" maps to the first label, "1"
                // to the second, and any other value, null included, leaves nothing preselected.
                if ("0".equals(user.getMaincategoryid())) {
                    str = "\u666e\u901a\u5546\u54c1";
                } else if ("1".equals(user.getMaincategoryid())){
                    str = "\u865a\u62df\u5546\u54c1";
                }else {
                    str = "";
                }

                // tv_select is handed to the picker; submit later reads the chosen label back from
                // its text.
                InitPopWindow.initSinglePickerPopWindow(OpenShopActivity.this, items, "\u8bf7\u9009\u62e9\u4e3b\u8425\u7c7b\u76ee", str, tv_select);
            }
        });

        //ID card, portrait side
        iv_card_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickType records which slot the next picture fills; setPhoto reads it when the
                // result comes back through onActivityResult.
                clickType = "p";

                InitPopWindow.initPhotoPopupWindow(OpenShopActivity.this, et_shop_name);
            }
        });

        //ID card, emblem side
        iv_card_guo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = "g";

                InitPopWindow.initPhotoPopupWindow(OpenShopActivity.this, et_shop_name);
            }
        });

        //show an example picture of the ID card
        tv_card_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitPopWindow.initViewExamplesPopWindow(OpenShopActivity.this, R.drawable.card, 224, 158);

            }
        });

        //business license image
        iv_business_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = "y";

                InitPopWindow.initPhotoPopupWindow(OpenShopActivity.this, et_shop_name);
            }
        });

        //show an example picture of the business license
        tv_business_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitPopWindow.initViewExamplesPopWindow(OpenShopActivity.this, R.drawable.business, 168, 264);
            }
        });

        //pick the business license expiry date, from today up to 20 years ahead
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;//Calendar months start at 0
                int day = c.get(Calendar.DATE);
                // The range runs from today to December 31 twenty years on; month and day are
                // joined without zero padding, so a month index of 0 becomes "1", not "01".
                InitPopWindow.initTimePopupWindow(OpenShopActivity.this, tv_time, year + "-" + month + "-" + day, (year + 20) + "-12-31");
            }
        });

        //a long-term license disables the date picker
        cb_longtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after the box has toggled, so isChecked already holds the new
                // state; the real effect is enabling or disabling the date row.
                if (!cb_longtime.isChecked()) {
                    cb_longtime.setChecked(false);
                    rl_time.setEnabled(true);
                } else {
                    cb_longtime.setChecked(true);
                    rl_time.setEnabled(false);
                }
            }
        });

        // Submit checks this box before anything else, so without a tick no field is validated.
        cb_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_read.isChecked()) {
                    cb_read.setChecked(false);
                } else {
                    cb_read.setChecked(true);
                }
            }
        });

        //open the agreement in a web view
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OpenShopActivity.this, WebViewActivity.class);
                // The web view receives its page address and title through the "url" and "title"
                // extras.
                intent.putExtra("url", "http://platform.example/platpro/");
                intent.putExtra("title", "\u6765\u51d1\u6570\u5e73\u53f0\u5408\u4f5c\u534f\u8bae");
                startActivity(intent);
            }
        });

        //submit the shop application
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh AppUser is sent instead of the loaded one, so the request carries the
                // token and the fields set below.
                AppUser newUser = new AppUser();
                newUser.setToken(user.getToken());

                //"3" requests a personal shop, "5" an enterprise shop
                if ("person".equals(type) || "4".equals(user.getType())) {
                    newUser.setType("3");
                } else if ("qiye".equals(type)||"6".equals(user.getType())) {
                    newUser.setType("5");
                }

                String shopName = et_shop_name.getText().toString().trim();
                String realName = et_real_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // The category is the label shown in tv_select and is mapped back to its id below;
                // a label matching neither literal leaves the id unset.
                category = tv_select.getText().toString().trim();
                String code;//unified social credit code
                String time;//business license expiry date
                // Checks run in a fixed order: agreement box, then the four text fields, then both
                // ID card flags, then the enterprise fields; the first failure shows a toast and
                // stops.
                if (!cb_read.isChecked()) {
                    ToastUtil.showShort(OpenShopActivity.this, "\u8bf7\u540c\u610f\u76f8\u5173\u534f\u8bae\uff01");
                } else {
                    if (StringUtils.checkString(shopName) && StringUtils.checkString(category)
                            && StringUtils.checkString(realName) && StringUtils.checkString(phone)) {

                        // A flag still null, because neither the server nor a pick supplied the
                        // image, fails this check just like "0".
                        if ("1".equals(cardPersonStr) && "1".equals(cardGuoStr)) {
                            //only newly picked images are sent, as Base64
                            if (cardPersonBit != null) {
                                String cardPersonImg = BitmapUtils.bitmaptoString(cardPersonBit);
                                newUser.setIdzimg(cardPersonImg);
                            }

                            if (cardGuoBit != null) {
                                String cardGuoImg = BitmapUtils.bitmaptoString(cardGuoBit);
                                newUser.setIdfimg(cardGuoImg);
                            }

                            newUser.setShopname(shopName);
                            if ("\u666e\u901a\u5546\u54c1".equals(category)) {
                                newUser.setMaincategoryid("0");
                            } else if ("\u865a\u62df\u5546\u54c1".equals(category)) {
                                newUser.setMaincategoryid("1");
                            }
                            newUser.setRealname(realName);
                            newUser.setContactnum(phone);

                            // The intent or server type picks the request path; only these two
                            // values lead to openShop.
                            if ("person".equals(type)) {

                                openShop(newUser);

                            } else if ("qiye".equals(type)) {

                                // These two fields sit in the enterprise section, which initData
                                // shows only for that type.
                                code = et_code.getText().toString().trim();
                                time = tv_time.getText().toString().trim();

                                //"1" stands for a long-term license
                                if (cb_longtime.isChecked()) {
                                    time = "1";
                                }

                                // As for the cards, a license already on the server passes, and
                                // only a newly picked one is sent, as Base64.
                                if (StringUtils.checkString(code) && StringUtils.checkString(time)
                                        && "1".equals(businessStr)) {

                                    // The expiry value is either the picked date text or "1" for a
                                    // long-term license, the same encoding getDataForWeb reads
                                    // back.
                                    newUser.setCreditcode(code);
                                    newUser.setBuslicense(time);
                                    if (businessBit != null) {
                                        String business = BitmapUtils.bitmaptoString(businessBit);
                                        newUser.setBuslicenseimg(business);
                                    }

                                    openShop(newUser);
                                } else {
                                    ToastUtil.showShort(OpenShopActivity.this, "\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01");
                                }
                            }
                        } else {
                            ToastUtil.showShort(OpenShopActivity.this, "\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01");
                        }
                    } else {
                        ToastUtil.showShort(OpenShopActivity.this, "\u8fd8\u6709\u4fe1\u606f\u6ca1\u6709\u586b\u5199\uff01");
                    }
                }
            }
        });
    }

    /**
     * Sets up the screen for a personal or an enterprise shop and binds the agreement text.
     */
    @Override
    public void initData() {

        // The "type" extra holds "person" or "qiye" and may be null, in which case the user's
        // stored type decides.
        type = getIntent().getStringExtra("type");

        // Stored type "4" counts as personal and "6" as enterprise; the in-memory user's type is
        // then rewritten to "3" or "5", the values submit sends.
        if ("person".equals(type) || "4".equals(user.getType())){
            user.setType("3");
            tv_title.setText("\u4e2a\u4eba\u5e97\u94fa\u7533\u8bf7");
            sl_qiye.setVisibility(View.GONE);
        }else if ("qiye".equals(type) || "6".equals(user.getType())){
            user.setType("5");
            tv_title.setText("\u4f01\u4e1a\u5e97\u94fa\u7533\u8bf7");
            sl_qiye.setVisibility(View.VISIBLE);
        }

        // The color resource is an int, turned into its decimal text for the font tag's color
        // attribute.
        String color = getResources().getColor(R.color.blue1) + "";
        tv_agreement.setText(Html.fromHtml("\u9605\u8bfb\u5e76\u540c\u610f<font color='" + color + "'>\u300a\u51d1\u6570APP\u5f00\u5e97\u534f\u8bae\u300b</font>"));
    }

    /**
     * Loads the user's current data from the server, stores it locally and fills in the form.
     */
    @Override
    public void getDataForWeb() {

        // Without a user nothing is requested and the form stays empty.
        if (user != null) {
            String token = user.getToken();

            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);

            MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getUserInfo,
                    map,
                    this,
                    new TypeToken<RemoteReturnData<AppUser>>() {
                    }.getType(),
                    new MyJsonParseUtils.MyOkHttpCallback<AppUser>() {
                        @Override
                        public void onMyResponse(AppUser newUser) {

                            // The fresh server copy is stored under the "userData" key in the
                            // "data" preferences before the form is filled.
                            SharedPreferencesUtils sp = new SharedPreferencesUtils(OpenShopActivity.this, "data");
                            sp.putBean(OpenShopActivity.this, "userData", newUser);

                            // Only stored types "4" and "6" prefill the text fields and ID card
                            // images; for other types the card flags keep their current values,
                            // null on a first load.
                            if ("4".equals(newUser.getType()) || "6".equals(newUser.getType())) {
                                et_shop_name.setText(newUser.getShopname());
                                et_real_name.setText(newUser.getRealname());
                                et_phone.setText(newUser.getContactnum());

                                // The card flag below is set from the same URL, so an image
                                // already on the server counts as supplied without a new upload.
                                glideLoadUtils.glideLoad(OpenShopActivity.this, newUser.getIdzimg(), iv_card_person, R.mipmap.card_person);

                                if (newUser.getIdzimg() != null) {
                                    cardPersonStr = "1";
                                } else {
                                    cardPersonStr = "0";
                                }

                                glideLoadUtils.glideLoad(OpenShopActivity.this, newUser.getIdfimg(), iv_card_guo, R.mipmap.card_guo);
                                if (newUser.getIdfimg() != null) {
                                    cardGuoStr = "1";
                                } else {
                                    cardGuoStr = "0";
                                }
                            }

                            //main category id is "0" or "1"
                            String maincategoryid = newUser.getMaincategoryid();
                            if ("0".equals(maincategoryid)) {
                                tv_select.setText("\u666e\u901a\u5546\u54c1");
                            } else if ("1".equals(maincategoryid)) {
                                tv_select.setText("\u865a\u62df\u5546\u54c1");
                            }

                            // The server type overrides the intent's type, so a stored "4" forces
                            // the personal path and a stored "6" the enterprise path on submit.
                            if ("4".equals(newUser.getType())){
                                type = "person";
                            }
                            if ("6".equals(newUser.getType())) {
                                type = "qiye";
                                et_code.setText(newUser.getCreditcode());
                                String time = newUser.getBuslicense();
                                //"1" stands for a long-term license
                                if ("1".equals(time)) {
                                    // setChecked does not fire the box's click listener, so the
                                    // date row is enabled or disabled directly here.
                                    cb_longtime.setChecked(true);
                                    rl_time.setEnabled(false);
                                } else {
                                    cb_longtime.setChecked(false);
                                    rl_time.setEnabled(true);
                                    tv_time.setText(time);
                                }

                                glideLoadUtils.glideLoad(OpenShopActivity.this, newUser.getBuslicenseimg(), iv_business_license, R.mipmap.business_license);

                                if (newUser.getBuslicenseimg() != null) {
                                    businessStr = "1";
                                } else {
                                    businessStr = "0";
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // On failure the form keeps what it showed and every flag stays as
                            // before.
                            ToastUtil.showShort(OpenShopActivity.this, errorMsg);
                        }
                    });
        }
    }

    /**
     * Receives a picture taken with the camera (request 1) or picked from the gallery (request 2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, leaving every slot unchanged.
        if (null != data) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {

                        // The camera returns the picture as a Bitmap in the "data" extra;
                        // inserting it into the media store yields a content URI, so both request
                        // codes reach setPhoto with a URI.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        if (uri != null) {
                            Uri imageUri = Uri.parse(uri);
                            setPhoto(imageUri);
                        }
                    }
                    break;
                case 2:
                    // For the gallery, the getBitmap call throws on a URI that cannot be read,
                    // which skips setPhoto and only logs the error.
                    Uri imageUri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    try {
                        MediaStore.Images.Media.getBitmap(cr, imageUri);
                        setPhoto(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the picked picture in the clicked view and keeps its bitmap for upload.
     * @param imageUri
     */
    public void setPhoto(Uri imageUri) {
        try {
            // The picture is decoded once from the URI into the bitmap kept for upload, while the
            // image view loads the same URI itself for display.
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            Bitmap bit = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // clickType routes the picture to one of three slots; any other value, null included,
            // discards the decoded bitmap.
            if ("p".equals(clickType)) {
                iv_card_person.setImageURI(imageUri);
                cardPersonBit = bit;
                cardPersonStr = "1";
            } else if ("g".equals(clickType)) {
                iv_card_guo.setImageURI(imageUri);
                cardGuoBit = bit;
                cardGuoStr = "1";
            } else if ("y".equals(clickType)) {
                iv_business_license.setImageURI(imageUri);
                businessBit = bit;
                businessStr = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the shop application to the server and shows the review dialog on success.
     *
     * @param newUser
     */
    public void openShop(AppUser newUser) {

        // The loading dialog shows before the request and is dismissed in both callbacks.
        initProgressDialog();

        // The AppUser is serialized into one JSON body, so any Base64 images travel inside the
        // same request.
        String json = StringUtils.stringToJson(newUser);

        MyJsonParseUtils.okHttpJsonMethod(NetworkConnectionsUtils.updateUserInfo,
                json,
                this,
                new TypeToken<RemoteReturnData<String>>() {
                }.getType(),
                new MyJsonParseUtils.MyOkHttpCallback<String>() {
                    @Override
                    public void onMyResponse(String response) {
                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        // On success the review dialog is built through the handler, and its
                        // button ends this screen.
                        initPopShopReviewWindow();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (loadbar != null) {
                            loadbar.dismiss();
                        }
                        // A failure keeps the screen open with the form intact, so the user can
                        // submit again.
                        ToastUtil.showLooperToast(OpenShopActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Created with the no-argument constructor, the handler runs its messages on the looper of the
     * thread that built the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The soft keyboard is kept hidden while the review dialog is up.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Dialog dialog = new Dialog(OpenShopActivity.this, R.style.load_dialog);
                    View view = View.inflate(OpenShopActivity.this, R.layout.shop_review_dialog, null);
                    dialog.setContentView(view);

                    Button btn = view.findViewById(R.id.btn);

                    //confirm closes the dialog and leaves this screen
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before finish so it does not outlive the
                            // activity's window.
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                    break;
            }

        }
    };

    /**
     * Shows the "application under review" dialog on the main thread.
     */
    public void initPopShopReviewWindow() {
        // The handler acts only on what equal to 1, and the message carries no payload.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }


    /**
     * Shows the loading dialog, creating it on first use.
     */
    public void initProgressDialog() {
        // The dialog is built once and reused; touches outside it do not close it, so it stays
        // until a callback dismisses it.
        if (loadbar == null) {
            loadbar = new Dialog(OpenShopActivity.this, R.style.load_dialog);
            loadbar.setCanceledOnTouchOutside(false);
            View v = getLayoutInflater().inflate(R.layout.anim_load, null);
            loadbar.setContentView(v);
            loadbar.show();
        } else {
            loadbar.show();
        }
    }
}
