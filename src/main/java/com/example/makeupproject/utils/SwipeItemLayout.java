/*
 * Holds an item touch listener for RecyclerView that never intercepts and ignores every event, so
 * touches on items get the RecyclerView's normal handling.
 */
package com.example.makeupproject.utils;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemLayout {

    /**
     * 列表项的侧滑触摸监听；列表项没有侧滑菜单，触摸交给RecyclerView自己处理
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Returning false means onTouchEvent is never called for this listener.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
