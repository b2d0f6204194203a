/*
 * FrameLayout that watches every touch in dispatchTouchEvent and reports gesture phases to its
 * hosting Context as a MapInteractionListener. A press records position and uptime and clears the
 * scrolled flag, movement past the threshold fires onScrollStarted once per press, and release
 * fires onTouchEnd plus onTouchHoldEnd for long presses. Every event still goes on to the normal
 * FrameLayout dispatch.
 */
package app.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapFrameLayout extends FrameLayout {

    public interface MapInteractionListener {
        void onTouchEnd();

        void onTouchDown();

        void onTouchHoldEnd();

        void onScrollStarted();
    }

    /* Touches held longer than this count as a hold */
    public final static long SCROLL_TIME = 200L;

    /* The pixel distance a touch can move before it counts as a scroll */
    public final static float SCROLL_THRESHOLD = 10;

    public float x;
    public float y;

    public boolean scrolled = false;

    public long lastTouched = 0L;
    public MapInteractionListener updateMapAfterUserInteraction;

    public MapFrameLayout (Context context) {
        super(context);

        try {
            // A Context that does not implement the listener fails construction with a
            // ClassCastException carrying its own message.
            updateMapAfterUserInteraction = (MapInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement UpdateMapAfterUserInterection");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                updateMapAfterUserInteraction.onTouchDown();
                lastTouched = SystemClock.uptimeMillis();
                scrolled = false;
                break;

            case MotionEvent.ACTION_MOVE:

                float moveX = ev.getX();
                float moveY = ev.getY();

                float dx = Math.abs(x - moveX);
                float dy = Math.abs(y - moveY);

                // Distances are measured from the press point, not the previous move: pressing at
                // (100,100) and moving to (105,112) gives dy 12, over 10, so scrolling starts.
                if (!scrolled && (dx > SCROLL_THRESHOLD || dy > SCROLL_THRESHOLD)) {
                    scrolled = true;
                    updateMapAfterUserInteraction.onScrollStarted();
                }
                break;

            case MotionEvent.ACTION_UP:
                scrolled = true;
                updateMapAfterUserInteraction.onTouchEnd();

                // The hold test uses total press time regardless of movement, so a drag lasting
                // 300 ms also triggers onTouchHoldEnd.
                if((SystemClock.uptimeMillis() - lastTouched) > SCROLL_TIME) {
                    updateMapAfterUserInteraction.onTouchHoldEnd();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
