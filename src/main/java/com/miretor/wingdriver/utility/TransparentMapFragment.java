/*
 * Wraps the MapFragment's view in a FrameLayout and lays a full-size transparent View over it. On
 * touch down and move, the overlay asks its ancestors not to intercept. It then returns false, so
 * the event still reaches the map underneath.
 */
package com.miretor.wingdriver.utility;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

/**
 * A map fragment for maps inside scrolling containers: a transparent layer over the map keeps the
 * container from taking the map's drag gestures.
 */
public class TransparentMapFragment extends MapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View map = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout layout = new FrameLayout(getActivity());
        layout.addView(map);
        View overlay = new View(getActivity());
        overlay.setBackgroundColor(Color.TRANSPARENT);
        overlay.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // v.getParent() is the wrapper FrameLayout, and the request travels up through
                // every ancestor. An enclosing scrolling container then leaves the rest of the
                // gesture to the map.
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Returning false consumes nothing, so the map below handles the drag.
            return false;
        });
        layout.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
