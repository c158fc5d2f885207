/*
 * Rounded image that adds no behaviour of its own and keeps RoundImageView's getRadius unchanged.
 */
package com.example.makeupproject.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（预览弹窗用）
 */
public class FilletImageViewV2 extends RoundImageView {

    public FilletImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
