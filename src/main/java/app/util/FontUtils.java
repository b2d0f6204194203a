package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Font utils with a typeface cache.
 */
public class FontUtils {

    /**
     * Keyed by asset path, so each font file is loaded once per process. HashMap is not
     * synchronized, so access it from one thread only.
     */
    public static final Map<String, Typeface> TYPEFACES = new HashMap<String, Typeface>(1);

    /**
     * Gets font.
     *
     * @param assetPath the font path
     * @param context   the context
     * @return the font
     */
    public static Typeface getTypeface(final String assetPath, final Context context) {
        Typeface tf = TYPEFACES.get(assetPath);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            TYPEFACES.put(assetPath, tf);
        }
        return tf;
    }

    /**
     * Gets font.
     *
     * @param assetPath the font path
     * @param view      the view
     * @return the font
     */
    public static Typeface getTypeface(final String assetPath, final View view) {
        return getTypeface(assetPath, view.getContext());
    }

    /**
     * Set font view.
     *
     * @param <V>       the type parameter
     * @param assetPath the font path
     * @param view      the view
     * @return the view
     */
    public static <V extends TextView> V setTypeface(final String assetPath, final V view) {
        // A null view is returned as null and no font is loaded.
        if (view != null) {
            view.setTypeface(getTypeface(assetPath, view));
        }
        return view;
    }

    /**
     * Set font for views.
     *
     * @param assetPath the font path
     * @param views     the views
     */
    public static void setTypefaceForViews(final String assetPath, final TextView... views) {
        // A null or empty array does nothing. The font is resolved once, using the first view's
        // context, and every element must be non-null.
        if (views == null || views.length == 0) {
            return;
        }
        final Typeface font = getTypeface(assetPath, views[0]);
        for (final TextView view : views) {
            view.setTypeface(font);
        }
    }

    public static <V extends TextView> V applyFont(final String assetPath, final V view) {
        return setTypeface(assetPath, view);
    }

    public static void applyFonts(final String assetPath, final TextView... views) {
        setTypefaceForViews(assetPath, views);
    }
}
