/*
 * Shows a short toast with the application instance as context, so callers need no Context of
 * their own and may call it from any thread.
 */
package com.example.makeupproject.utils.easeim.common.utils;

import com.example.makeupproject.base.MakeUpProjectApplication;
import com.example.makeupproject.utils.ToastUtil;

public class ToastUtils {

    public static void showToast(String message) {
        ToastUtil.showShort(MakeUpProjectApplication.getInstance(), message);
    }
}
