/*
 * Makes the status bar transparent and lets the layout run under it. The second method also moves
 * one view down by the status bar height so that view is not covered.
 */
package com.example.makeupproject.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the system-bar flag is set because setStatusBarColor
        // only takes effect under those two conditions.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏透明，并把顶部的view下移状态栏的高度
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setTransparent(activity);
        // Only views whose layout params carry margins can be offset; any other view stays where
        // it is.
        if (needOffsetView == null || !(needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
        // The height is read from the platform dimen resource and adds nothing if the resource is
        // not found. It is added to the current margin, so each call moves the view down again.
        lp.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        needOffsetView.setLayoutParams(lp);
    }
}
