package app.ui.units;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class DimensionUtils {

    /**
     * Converts a dp value to pixels using the display density.
     *
     * @param context the context whose display metrics are used
     * @param dp      the dp value to convert
     */
    public static float dpToPx(Context context, int dp) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Density scales dp to px, so 16 dp at density 2.0 gives 32.0 px. No rounding is done, so
        // callers that need whole pixels must round.
        return (dp * metrics.density);
    }

    /**
     * Converts a dp value to pixels using the view's context.
     *
     * @param view the view whose context is used
     * @param dp   the dp value to convert
     */
    public static float viewDpToPx(View view, int dp){
        return dpToPx(view.getContext(), dp);
    }
}
