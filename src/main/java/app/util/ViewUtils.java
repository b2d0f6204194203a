/*
 * Static helpers for views and themes: converting dp to pixels, reading colors from the current
 * theme, hiding the soft keyboard, detecting large screens, tinting drawables and toggling
 * visibility or enabled state. The three view setters skip a null view and return their argument,
 * so calls can be chained.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

import com.sld.driver.R;

public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5, where plain truncation would give 4.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public static int getThemeColor(Context context, @AttrRes int attr) {
        // Falls back to light gray when the theme does not resolve the attribute to a color.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        int color = a.getColor(0, Color.LTGRAY);
        // The TypedArray must be recycled after reading; the color is copied out first.
        a.recycle();
        return color;
    }

    public static int getDividerColor(Context context) {
        return getThemeColor(context, R.attr.dividerColor);
    }

    public static int getPrimaryDarkColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimaryDark);
    }

    public static int getTertiaryTextColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorTertiary);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view should be attached to the window whose
        // keyboard is shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isLargeScreen(Context context) {
        // A null context counts as not large.
        return context != null && isLargeScreenResources(context.getResources());
    }

    public static boolean isLargeScreenResources(Resources resources) {
        // Masking keeps only the size bits of screenLayout, so both large and xlarge screens pass
        // the comparison.
        int screenLayout = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void tintDrawable(Drawable drawable, @ColorInt int color) {
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * True hides the view (GONE), false shows it. Returns the view.
     */
    public static <V extends View> V setGone(V view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    /**
     * True makes the view INVISIBLE, keeping its space; false shows it. Returns the view.
     */
    public static <V extends View> V setInvisible(V view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
        return view;
    }

    /**
     * True disables the view (it stops taking clicks), false enables it.
     */
    public static <V extends View> V setDisabled(V view, boolean disabled) {
        if (view != null) {
            view.setEnabled(!disabled);
        }
        return view;
    }
}
