/*
 * Base for every screen. onCreate loads the saved user, registers a chat account for the user's
 * phone once, adds the activity to the application's list and requests any missing runtime
 * permissions. It then runs the hooks init, setStatusBar, click, initData and getDataForWeb in
 * that fixed order. onResume reloads the user and repeats the chat registration check, which
 * returns early once the account is stored. parseResource turns a Resource result into calls on an
 * OnResourceParseCallback, so subclasses need not branch on the status themselves.
 */
package com.example.makeupproject.base;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.utils.ActivityCollector;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StatusBarUtil;
import com.example.makeupproject.utils.easeim.common.enums.Status;
import com.example.makeupproject.utils.easeim.common.interfaceOrImplement.OnResourceParseCallback;
import com.example.makeupproject.utils.easeim.common.net.Resource;
import com.example.makeupproject.utils.easeim.common.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseActivity extends FragmentActivity {
    private MakeUpProjectApplication application;
    private BaseActivity oContext;
    public AppUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {
            // 得到Application对象
            application = (MakeUpProjectApplication) getApplication();
        }
        oContext = this;
        // Reads the user stored under "userData" in the "data" preferences; when nothing is saved
        // the result is null and no chat account is created.
        user = (AppUser) new SharedPreferencesUtils(this, "data").getBean(this, "userData");
        if (user != null&&user.getPhone()!=null) {
            createChatAccount(user.getPhone());
        }
        addActivity(); // 调用添加方法
        checkPermissions();
        // The permission request is asynchronous, so these hooks run without waiting for the
        // user's answer.
        init();
        setStatusBar();
        click();
        initData();
        getDataForWeb();
    }

    /**
     * 赋值界面
     */
    public abstract void initData();

    /**
     * 从网络获取的数据
     */
    public abstract void getDataForWeb();

    /**
     * 设置view
     */
    public void init() {

    }

    /**
     * 设置点击事件
     */
    public abstract void click();

    /**
     * 封装请求结果，可以直接判断请求的状态，减少重复代码
     */
    public <T> void parseResource(Resource<T> response, @NonNull OnResourceParseCallback<T> callback) {
        // A null response leaves the callback untouched, and so does any status other than
        // SUCCESS, ERROR or LOADING.
        if (response == null) {
            return;
        }

        // 请求成功
        if (response.status == Status.SUCCESS) {
            // Loading is hidden before onSuccess runs; the LOADING branch calls onLoading without
            // hiding anything.
            callback.hideLoading();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            // 请求出错
            callback.hideLoading();
            //默认显示错误toast,当错误mCode需要特殊处理时，可以将hideErrorMsg置为true
            if (!callback.hideErrorMsg) {
                ToastUtils.showToast(response.getMessage());
            }
            // onError is called whether or not the toast was shown.
            callback.onError(response.errorCode, response.getMessage());
        } else if (response.status == Status.LOADING) {
            // 正在请求中
            callback.onLoading(response.data);
        }
    }

    /**
     * 申请权限
     */
    private void checkPermissions() {
        // Runtime permission checks exist only from API 23; below that, permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        getPackageName(), PackageManager.GET_PERMISSIONS);
                List<String> needPermissions = new ArrayList<String>();
                // Collects only the manifest-declared permissions that are not yet granted.
                for (String permission : packageInfo.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        needPermissions.add(permission);
                    }
                }
                if (needPermissions.size() > 0) {
                    String[] permissionsArray = needPermissions.toArray(new String[needPermissions.size()]);
                    if (permissionsArray != null) {
                        // Request code 1; the user's answer arrives in onRequestPermissionsResult,
                        // which is not overridden here.
                        requestPermissions(permissionsArray, 1);
                    }
                }
            } catch (Throwable e) {
                // Any failure is only printed, and startup continues.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so user data saved while this screen was in the background is
        // picked up.
        user = (AppUser) new SharedPreferencesUtils(this, "data").getBean(this, "userData");
        if (user != null&&user.getPhone()!=null) {
            createChatAccount(user.getPhone());
        }
    }

    /**
     * 注册聊天账号：每个账号一个随机密码，注册成功后保存在本地，已注册的不再注册；注册是网络请求，在子线程中进行
     */
    private void createChatAccount(final String phone) {
        // The "chat" preferences map a phone number to its chat password, and an entry means the
        // account is already registered.
        final SharedPreferences chat = getSharedPreferences("chat", MODE_PRIVATE);
        if (chat.contains(phone)) {
            return;
        }
        // Each account gets its own random password.
        final String password = UUID.randomUUID().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Account creation is a network call, so it runs on a new thread instead of
                    // the UI thread.
                    EMClient.getInstance().createAccount(phone, password);
                    // The password is saved only after creation succeeds, so a failed registration
                    // is tried again on the next onCreate or onResume.
                    chat.edit().putString(phone, password).apply();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 调用了移除的方法
        ActivityCollector.removeActivity(this);
    }


    // 添加进Application
    public void addActivity() {
        // Uses oContext, which is set in onCreate, so this works only after onCreate has run.
        application.addActivity_(oContext);
    }

    // 移除
    public void removeActivity() {
        application.removeActivity_(oContext);
    }

    // 移除所有
    public void removeALLActivity() {
        // 调用Application中移除所有的Activity
        application.removeALLActivity_();
    }

    //设置状态栏颜色
    public void setStatusBar() {
        // 实现状态栏透明效果
        StatusBarUtil.setTransparent(this);
    }
}
