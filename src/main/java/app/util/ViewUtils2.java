package app.util;

import android.view.View;

/**
 * Visibility helpers that return the view they change. The flag says whether to hide: true hides
 * the view (GONE, or INVISIBLE for setInvisible/setEnabled), false shows it.
 */
public class ViewUtils2 {

    public static <V extends View> V setGone(V view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    public static <V extends View> V setVisible(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setViewVisible(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setHidden(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V hideView(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setProgressVisible(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setTimePickerEnabled(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setViewEnabled(V view, boolean gone) {
        return setGone(view, gone);
    }

    public static <V extends View> V setInvisible(V view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
        return view;
    }

    public static <V extends View> V setEnabled(V view, boolean invisible) {
        return setInvisible(view, invisible);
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
