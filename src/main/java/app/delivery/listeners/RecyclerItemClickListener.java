/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. onInterceptTouchEvent
 * passes each event to a GestureDetector. When the detector reports a single tap up, it finds the
 * row under the touch and reports its adapter position, while long presses reach the listener
 * through the detector's onLongPress. Intercepting always returns false, so the RecyclerView and
 * its rows keep handling the touches themselves.
 */
package app.delivery.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private  ItemClickListener clickListener;

    public RecyclerItemClickListener(final Context context, RecyclerView recyclerView, ItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on single-tap-up is what lets onInterceptTouchEvent report a click. Long presses
                // arrive through onLongPress instead.
                return true;
            }
            // Finds the row under the press point; a long press that lands outside every row
            // reports nothing.
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // Short-circuit order matters: the gesture detector is fed only touches that land on a row
        // while a listener is set, so touches elsewhere never reach it.
        if(childView != null && clickListener != null
                && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(childView,rv.getChildAdapterPosition(childView));
        }

        // Returning false leaves scrolling and the rows' own touch handling intact.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
