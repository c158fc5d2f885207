// Stand-in for the okhttputils library (not served): the callback that receives a response as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * In okhttputils, StringCallback extends a generic Callback that also offers onBefore, onAfter and
 * inProgress hooks; here only these two methods exist.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
