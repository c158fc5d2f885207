/*
 * Clips each draw of the image to a rounded rectangle the size of the view, with the corner radius
 * from getRadius, which subclasses may override.
 */
package com.example.makeupproject.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 圆角半径，默认5dp
    protected float getRadius() {
        // 5 dp in pixels: at density 2.0 this gives 10 px.
        return 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadius();
        // The path field is reused on every draw, so it must be cleared first, or rectangles from
        // earlier frames would pile up.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        // Drawing after clipPath keeps the image inside the rounded corners.
        super.onDraw(canvas);
    }
}
