/*
 * Wraps OkHttp POST requests to the app's server and turns each reply into a callback. The two
 * form-post methods build a fresh client with 15-second connect and read timeouts and add a stored
 * token (plus a userId in the first method) to the caller's parameters. OkHttpUtils then runs the
 * request asynchronously and hands the reply to an inner StringCallback. The JSON method instead
 * posts a raw body on its own thread and switches back to the UI thread before calling out.
 * Replies are judged by a status or code field in the body. A failure ends either in a Toast or in
 * the caller's onFailure, never both.
 */
package com.example.makeupproject.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.makeupproject.activity.LoginActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.example.makeupproject.utils.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyJsonParseUtils {
    /**
     * Content type for the raw JSON body posted by okHttpJsonMethod.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 表单post请求，把返回的字符串交给回调
     */
    public static void okHttpObjectMethod(String MyUrl, HashMap<String, String> params, final Activity mActivity,
                                          final MyOkHttpObjectCallback myOkHttpObjectCallback) {
        String userId = "";
        String token = "";

        // Reads the userId and token from the "staff" preferences file. Each defaults to an empty
        // string when it was never stored, and StringUtils.checkString decides whether it is sent.
        SharedPreferences sp = mActivity.getSharedPreferences("staff", Context.MODE_PRIVATE);
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        //默认连接超时等的时间为10秒，此处把它改为15秒
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS).build();
        // A new client is built on every call, so these timeouts apply only to this request.
        OkHttpUtils okHttpUtils = new OkHttpUtils(mOkHttpClient);

        PostFormBuilder builder = okHttpUtils.post();
        builder.url(MyUrl);
        if (StringUtils.checkString(userId)) {
            builder.addParam("userId", userId);
        }
        if (StringUtils.checkString(token)) {
            builder.addParam("token", token);
        }

        // A null or empty map sends only the credentials. Caller parameters are added after userId
        // and token.
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            // Each key is looked up in the map again to get its value. Keys are cast nowhere, so
            // any String key works.
            for (Object key : keys) {
                String k = key.toString();
                builder.addParam(k, params.get(k));
            }
        }

        // The built call runs asynchronously. As in the other request methods, its callbacks are
        // expected on the main thread, which the Toasts below rely on.
        RequestCall call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                e.printStackTrace();
                if (response != null) {
                    Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String result, int i) {
                try {
                    // Success needs a JSON object whose status is "1". A missing status, any other
                    // status, or unparsable text all end in a Toast instead of the callback.
                    JSONObject mJsonObject = new JSONObject(result);
                    String token = "";
                    if (!mJsonObject.isNull("status")) {
                        if ("1".equals(mJsonObject.getString("status"))) {
                            // A token in a successful reply replaces the stored one, so the next
                            // call sends the refreshed value. commit writes synchronously before
                            // the callback runs.
                            if (!mJsonObject.isNull("token")) {
                                token = mJsonObject.getString("token");
                                SharedPreferences sp = mActivity.getSharedPreferences("staff", Context.MODE_MULTI_PROCESS);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token", token);
                                editor.commit();
                            }
                            // The caller receives the raw body string, not a parsed object.
                            myOkHttpObjectCallback.onMyResponse(result);
                        } else {
                            // A message supplied by the server is shown in preference to the
                            // generic text.
                            if (!mJsonObject.isNull("message")) {
                                String message = mJsonObject.getString("message");
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(mActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 表单post请求，用Gson解析返回的json
     */
    public static void okHttpGsonMethod(String MyUrl, HashMap<String, String> params, final Activity mActivity, Type type,
                                        final MyOkHttpCallback myOkHttpCallback) {
        // Unlike okHttpObjectMethod, this method takes the token from the AppUser bean saved under
        // "userData" in the "data" preferences, and it sends no userId.
        String token = "";
        SharedPreferencesUtils util = new SharedPreferencesUtils(mActivity, "data");
        AppUser appUser = (AppUser) util.getBean(mActivity, "userData");
        if (appUser != null) {
            token = appUser.getToken();
        }

        //默认连接超时等的时间为10秒，此处把它改为15秒
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS).build();
        OkHttpUtils okHttpUtils = new OkHttpUtils(mOkHttpClient);

        PostFormBuilder builder = okHttpUtils.post();
        builder.url(MyUrl);

        // Skips the token when it is empty or the literal text "null". The comparisons call equals
        // on the literals, so a null token never throws here.
        if (!("".equals(token) || "null".equals(token) || token == null)) {
            builder.addParam("token", token);
        }

        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (Object key : keys) {
                String k = key.toString();
                builder.addParam(k, params.get(k));
            }
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                e.printStackTrace();
                if (response != null) {
                    myOkHttpCallback.onFailure("服务器连接异常！");
                } else {
                    myOkHttpCallback.onFailure("网络异常！");
                }
            }

            @Override
            public void onResponse(String result, int i) {
                RemoteReturnData remoteReturnData = null;
                boolean isJson = true;
                try {
                    // The given type must describe RemoteReturnData or a subtype of it. A parse
                    // error is recorded in isJson rather than thrown.
                    remoteReturnData = new Gson().fromJson(result, type);
                } catch (Exception e) {
                    isJson = false;
                    e.printStackTrace();
                }
                try {
                    if (isJson) {
                        // Code 200 hands the result field to the caller, and any other code passes
                        // the server's message to onFailure. An empty body makes Gson return null,
                        // so this line throws and ends in the generic failure below.
                        if (remoteReturnData.getCode() == 200) {
                            myOkHttpCallback.onMyResponse(remoteReturnData.getResult());
                        } else {
                            myOkHttpCallback.onFailure(remoteReturnData.getMessage());
                        }
                    } else {
                        myOkHttpCallback.onFailure("服务器Json异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myOkHttpCallback.onFailure("服务器异常！");
                }
            }
        });
    }

    /**
     * 在子线程中以json为请求体post，用Gson解析返回的json，在主线程中回调；返回8001时跳转登录页
     */
    public static void okHttpJsonMethod(String MyUrl, String jsonData, final Activity mActivity, Type type,
                                        final MyOkHttpCallback myOkHttpCallback) {
        //默认连接超时等的时间为10秒，此处把它改为15秒
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        // jsonData must already be serialized JSON. No token or userId is added to it.
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        final Request request = new Request.Builder()
                .url(MyUrl)
                .post(requestBody)
                .build();
        // 回调和其他请求方法一样在主线程中执行
        final MyOkHttpCallback mainThreadCallback = new MyOkHttpCallback() {
            @Override
            public void onMyResponse(final Object result) {
                // Each outcome is posted to the UI thread, so callers may update views directly.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myOkHttpCallback.onMyResponse(result);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myOkHttpCallback.onFailure(error);
                    }
                });
            }
        };

        // A plain thread runs the blocking execute call so that network I/O stays off the main
        // thread. The thread is not tied to the Activity's lifecycle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read into a string once, before the status check, because
                    // string() consumes it.
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        RemoteReturnData remoteReturnData = null;
                        boolean isJson = true;
                        try {
                            remoteReturnData = new Gson().fromJson(result, type);
                        } catch (Exception e) {
                            isJson = false;
                            e.printStackTrace();
                        }

                        if (isJson) {
                            if (remoteReturnData.getCode() == 200) {
                                mainThreadCallback.onMyResponse(remoteReturnData.getResult());
                            } else if (remoteReturnData.getCode() == 8001) {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, LoginActivity.class);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                mainThreadCallback.onFailure(remoteReturnData.getMessage());
                            }
                        } else {
                            mainThreadCallback.onFailure("服务器Json异常！");
                        }
                    } else {
                        // result was read from a response that did arrive, so an HTTP error status
                        // is reported here as a connection problem.
                        if (result != null) {
                            mainThreadCallback.onFailure("服务器连接异常！");
                        } else {
                            mainThreadCallback.onFailure("网络异常！");
                        }
                    }
                } catch (Exception e) {
                    // Timeouts, I/O errors and a null parse result all land here. Each reaches the
                    // caller as the generic server error.
                    e.printStackTrace();
                    mainThreadCallback.onFailure("服务器异常！");
                }
            }
        }).start();
    }

    /**
     * okhttp封装的回调接口，参数为解析出来的实体类
     */
    public interface MyOkHttpCallback<T> {
        /**
         * T is the type of the parsed reply's result field. The request methods take the raw
         * interface, so the result arrives unchecked.
         */
        void onMyResponse(T result);

        void onFailure(String error);
    }

    /**
     * okhttp封装的回调接口，参数为返回的字符串
     */
    public interface MyOkHttpObjectCallback {
        /**
         * Has only a success method. Failures in okHttpObjectMethod are shown as Toasts instead.
         */
        void onMyResponse(String result);
    }
}
