/*
 * Draws a circular progress ring: a light grey disc, a colored pie wedge starting at twelve
 * o'clock whose sweep is value/maxValue of a full turn, and a white disc on top that leaves only
 * an outer band lineWidth pixels wide. setProgress and setCircleColor store their inputs and
 * request a redraw. The view's size is fixed to the circle's diameter.
 */
package com.miretor.wingdriver.utility.circleProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.miretor.wingdriver.R.styleable;
import com.sld.driver.R;

import androidx.core.content.ContextCompat;

public class CircleProgressBar extends View {

    public float radius;

    public float maxValue;

    public float value;

    public float lineWidth;

    public Paint paint;

    public int circleColor = ContextCompat.getColor(getContext(), R.color.red_accent);

    public RectF rectf;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.CycleProgressView);
        try {
            // Indexes 2 and 1 of the styleable give the radius and ring width in pixels, with 50
            // and 10 as defaults.
            radius = ta.getDimensionPixelOffset(2, 50);
            lineWidth = ta.getDimensionPixelOffset(1, 10);

        } finally {
            ta.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG); //设置画笔


        // Bounding box of the whole circle, so the wedge lines up with the discs centred at
        // (radius, radius).
        rectf = new RectF(0, 0, radius * 2, radius * 2);

        setMinimumHeight(dpToPx((int) (radius * 2)));
        setMinimumWidth(dpToPx((int) (radius * 2)));
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public void setProgress(float value, int maxValue) {
        this.maxValue = maxValue;
        this.value = value;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public float getValue() {
        return value;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(radius, radius, radius, paint);


        // For value 30 and maxValue 120 the sweep is 30/120*360 = 90 degrees, a quarter turn
        // clockwise from the top.
        paint.setColor(circleColor);

        // A zero maximum would make the division undefined, so an empty wedge is drawn instead.
        if (maxValue == 0) {
            canvas.drawArc(rectf, -90, 0, true, paint);
        } else
            canvas.drawArc(rectf, -90, (value / maxValue) * 360, true, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius - lineWidth, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints: radius 50 always measures as 100 by 100 pixels.
        setMeasuredDimension((int) radius * 2, (int) radius * 2);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }
}
