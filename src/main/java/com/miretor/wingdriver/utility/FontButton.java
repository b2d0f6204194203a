/*
 * A button that switches its typeface to the bundled Roboto Regular font as soon as it is
 * constructed, skipping that step in the layout editor.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.util.FontUtils;

public class FontButton extends AppCompatButton {

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public final void applyFont() {
        if (isInEditMode()) {
            return;
        }
        FontUtils.setTypeface("fonts/Roboto-Regular.ttf", this);
    }
}
