/*
 * A GridLayoutManager with the given span count and the default vertical layout; it adds no
 * behavior of its own.
 */
package com.example.makeupproject.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
