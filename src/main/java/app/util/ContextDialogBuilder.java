package app.util;

import android.content.Context;

import d.b.a.b;

public class ContextDialogBuilder extends b {

    public ContextDialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Always passes theme 3, so callers of create cannot choose another theme.
     */
    public static b create(Context context) {
        return new ContextDialogBuilder(context, 3);
    }
}
