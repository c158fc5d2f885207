/*
 * Handles a parsed result: onSuccess must be implemented, while onError, onLoading and hideLoading
 * do nothing unless overridden.
 */
package com.example.makeupproject.utils.easeim.common.interfaceOrImplement;

/**
 * BaseActivity.parseResource的回调
 */
public abstract class OnResourceParseCallback<T> {
    // 为true时出错不弹默认的toast
    public boolean hideErrorMsg;

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
