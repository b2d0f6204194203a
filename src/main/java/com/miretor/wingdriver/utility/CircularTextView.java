/*
 * Paints a circle behind the text of an AppCompatTextView. onDraw fills the circle first, then
 * lets the superclass draw the text on top of it.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn over a filled circle of the solid colour.
 */
public class CircularTextView extends AppCompatTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays transparent until setSolidColor is called, so a new view draws no visible circle.
        circlePaint.setColor(Color.TRANSPARENT);
    }

    public void setSolidColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diameter is the shorter side. A 100x60 view gets radius 30 centred at (50, 30), so
        // the circle never spills past the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
