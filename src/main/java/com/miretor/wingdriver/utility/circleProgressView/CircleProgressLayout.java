/*
 * Compound view that inflates progress_view and wraps its CircleProgressBar with a description and
 * two value labels. animateValue moves the bar from its current value to a target over 800 ms
 * while mirroring the number in the first label. setCircleColor tints the bar and both labels
 * together.
 */
package com.miretor.wingdriver.utility.circleProgressView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sld.driver.R;

public class CircleProgressLayout extends FrameLayout {

    public CircleProgressBar progressBar;
    public TextView tvDescription, tvInfoValue, tvInfoValueSecond;
    public int infoValue;
    public String sign = "";

    public CircleProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the children live inside this FrameLayout and
     * findViewById can find them right after.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.progress_view, this, true);
        progressBar = findViewById(R.id.cpb);
        tvDescription = findViewById(R.id.tvDescription);
        tvInfoValue = findViewById(R.id.tvInfoValue);
        tvInfoValueSecond = findViewById(R.id.tvInfoValueSecond);
    }

    public void setInfoValues(String value, String valueSecond) {
        tvInfoValue.setText(value);
        tvInfoValueSecond.setText(valueSecond);
        tvInfoValueSecond.setVisibility(VISIBLE);
    }

    public void animateValue(int value, int maxValue, String sign) {
        this.sign = sign;
        // Starts from the bar's current value, so repeated calls animate onward from wherever the
        // last one left the bar.
        ValueAnimator animatorValue = ValueAnimator.ofFloat(progressBar.getValue(), value);
        animatorValue.setDuration(800);
        animatorValue.addUpdateListener(animation -> {
            float result = (float) animation.getAnimatedValue();
            progressBar.setProgress(result, maxValue);
            // Values above 9999 are shown in whole thousands: 12345 becomes 12 followed by K and
            // the sign.
            if (result > 9999)
                tvInfoValue.setText((int) result / 1000 + "K" + sign);
            else
                tvInfoValue.setText((int) result + sign);
        });
        animatorValue.start();
    }

    public void setCircleColor(int color) {
        progressBar.setCircleColor(color);
        tvInfoValue.setTextColor(color);
        tvInfoValueSecond.setTextColor(color);
    }

    public void setDescription(String description) {
        tvDescription.setText(description);
    }
}
