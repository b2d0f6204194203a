// Stand-in for StyleableToast (com.muddzdev.styleabletoast; io.github.muddz:styleabletoast), which
// the Maven registry doesn't serve: a toast whose text is shown in the given text colour on the
// given background colour.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Builder builder) {
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        float density = builder.context.getResources().getDisplayMetrics().density;
        // Corner radius, padding and text size are fixed here, while the real Builder has setters
        // such as cornerRadius and textSize for them.
        background.setCornerRadius(24 * density);
        textView.setBackground(background);
        int padding = (int) (12 * density);
        textView.setPadding(2 * padding, padding, 2 * padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toast = new Toast(builder.context);
        toast.setDuration(builder.length);
        toast.setView(textView);
    }

    public void show() {
        toast.show();
    }

    public static class Builder {
        private final Context context;
        private int length = Toast.LENGTH_SHORT;
        private String text = "";
        private int textColor = 0xffffffff;
        private int backgroundColor = 0xff555555;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public StyleableToast build() {
            return new StyleableToast(this);
        }
    }
}
