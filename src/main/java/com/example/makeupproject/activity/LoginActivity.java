/*
 * Reads a phone number, posts it to the login endpoint and, on success, stores the returned user
 * and its token before closing the screen. click depends on init having run first, because
 * btn_login is only assigned there. The reply comes back through MyOkHttpCallback: onMyResponse
 * gets the parsed AppUser, and onFailure gets a message that is shown as a toast.
 */
package com.example.makeupproject.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.makeupproject.R;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.base.TitleBarActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 手机号登录
 */
public class LoginActivity extends TitleBarActivity {

    private EditText et_phone;
    private Button btn_login;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleText() {
        return "登录";
    }

    @Override
    public void init() {
        super.init();
        et_phone = findViewById(R.id.et_phone);
        btn_login = findViewById(R.id.btn_login);
    }

    @Override
    public void click() {
        super.click();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // When StringUtils.checkString rejects the trimmed phone, a toast is shown and no request
        // is made.
        if (!StringUtils.checkString(phone)) {
            ToastUtil.showShort(LoginActivity.this, "请输入手机号！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The TypeToken tells the parser to read a RemoteReturnData wrapper whose payload is an
        // AppUser, and that payload is what onMyResponse receives.
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.login, params, LoginActivity.this,
                new TypeToken<RemoteReturnData<AppUser>>() {}.getType(), new MyJsonParseUtils.MyOkHttpCallback<AppUser>() {
                    @Override
                    public void onMyResponse(AppUser result) {
                        // The whole user goes into the data preferences under userData, and the
                        // token goes separately into the staff preferences; any code that reads
                        // them must use these same file and key names.
                        new SharedPreferencesUtils(LoginActivity.this, "data").putBean(LoginActivity.this, "userData", result);
                        SharedPreferences.Editor editor = getSharedPreferences("staff", MODE_PRIVATE).edit();
                        editor.putString("token", result.getToken());
                        // commit writes synchronously, so the token is stored before finish
                        // returns to the previous screen.
                        editor.commit();
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(LoginActivity.this, error);
                    }
                });
    }
}
