/*
 * Sets a Roboto Regular typeface from the app's assets, through FontUtils, on each text view as it
 * is built.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.FontUtils;

/**
 * A TextView in the app's text font, like FontButton.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public final void applyFont() {
        // The layout editor preview skips the asset lookup and keeps the default typeface.
        if (isInEditMode()) {
            return;
        }
        FontUtils.setTypeface("fonts/Roboto-Regular.ttf", this);
    }
}
