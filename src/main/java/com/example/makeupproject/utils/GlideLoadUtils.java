/*
 * Loads a URL into an ImageView, showing defaultId both while loading and on failure. The
 * destroyed check applies only to Activity contexts; other contexts go straight to Glide.
 */
package com.example.makeupproject.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide加载图片，加载中和失败时显示默认图
 */
public class GlideLoadUtils {

    public void glideLoad(Context context, String url, ImageView imageView, int defaultId) {
        // 页面已销毁时Glide不能再加载
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultId).error(defaultId).into(imageView);
    }
}
