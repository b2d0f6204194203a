/*
 * ViewPager whose swipe paging can be turned off, first from the enabled XML attribute and later
 * through setEnabled. While disabled it neither intercepts nor handles touches for paging. An
 * IllegalArgumentException thrown by the base touch handling is printed and treated as unhandled.
 */
package com.miretor.wingdriver.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerView extends androidx.viewpager.widget.ViewPager {

    public boolean isEnabled;

    public ViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Use the 'enabled' attr to determine
        // whether view pager should respect gestures or not
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.enabled});
        // Defaults to true when the attribute is absent.
        isEnabled = ta.getBoolean(0, true);
        ta.recycle();
    }

    @Override
    public boolean isEnabled() {
        return this.isEnabled;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Short-circuits when disabled, so the base class never sees the event and cannot
            // start a drag.
            return isEnabled() && super.onInterceptTouchEvent(event);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
            return  false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // When disabled this returns true without calling the base class, consuming the touch
            // so no page change happens.
            return !isEnabled() || super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
            return  false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // In the layout editor the offscreen limit is left alone.
        if (isInEditMode())
            return;
        if (adapter != null) {
            // Keeps adapter.getCount() pages alive on each side of the current one.
            setOffscreenPageLimit(adapter.getCount());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        requestLayout();
    }
}
