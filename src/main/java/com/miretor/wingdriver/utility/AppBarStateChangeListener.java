/*
 * Turns the raw vertical offsets an AppBarLayout reports into three states and calls
 * onStateChanged only when the state differs from the one stored in mCurrentState. Subclasses
 * implement onStateChanged, while onOffsetChanged is final so that this de-duplication always
 * applies.
 */
package com.miretor.wingdriver.utility;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports when an AppBarLayout becomes expanded, collapsed or idle.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset partway through the range fires no callback, while a first
     * offset of 0 fires EXPANDED.
     */
    public State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
