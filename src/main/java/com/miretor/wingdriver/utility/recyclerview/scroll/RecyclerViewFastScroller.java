/*
 * Draws one grey handle, 6dp wide and 48dp tall, inside this FrameLayout. A scroll listener on the
 * attached RecyclerView moves the handle to the list's scroll fraction. Touching the bar selects
 * the handle, places it under the finger and jumps the list to the item at that fraction. While
 * the handle is selected, the listener leaves it alone, so the drag and the scroll do not fight.
 */
package com.miretor.wingdriver.utility.recyclerview.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical bar beside a list with a handle that follows the scroll position; dragging along
 * the bar scrolls the list to the matching item.
 */
public class RecyclerViewFastScroller extends FrameLayout {
    private final View handle;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (!handle.isSelected()) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                // The range is content height minus visible height. A 2000px list in an 800px
                // view, scrolled 600px, gives 0.5. A list that fits gives range 0 and fraction 0,
                // which avoids dividing by zero.
                float fraction = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                moveHandle(fraction);
            }
        }
    };

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        int width = (int) (6 * context.getResources().getDisplayMetrics().density);
        // At density 2, the handle is 12 by 96 pixels.
        addView(handle, new LayoutParams(width, width * 8));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            // Moving the listener off the previous list stops that list from driving the handle.
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    private void moveHandle(float fraction) {
        // The handle travels the bar height minus its own height, so at fraction 1 its bottom
        // meets the bar's bottom.
        handle.setY(fraction * (getHeight() - handle.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no list or adapter, the touch is left to FrameLayout.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handle.setSelected(true);
                // Clamped because a drag can go above or below the bar.
                float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                moveHandle(fraction);
                int count = recyclerView.getAdapter().getItemCount();
                if (count > 0) {
                    // With 10 items, fraction 0.95 gives position 9. At fraction 1 the computed 10
                    // is capped to the last index, 9.
                    recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                // Clearing the selection hands the handle back to the scroll listener.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
