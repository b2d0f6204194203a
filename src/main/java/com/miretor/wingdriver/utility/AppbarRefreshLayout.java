/*
 * Adds no behaviour to SwipeRefreshLayout. The two constructors cover creation from code and
 * inflation from XML, where the attribute set is passed on.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the order lists.
 */
public class AppbarRefreshLayout extends SwipeRefreshLayout {

    public AppbarRefreshLayout(Context context) {
        super(context);
    }

    public AppbarRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
