/*
 * Lays out a title over a list with a fast scroller. ListDialogView_ViewBinding binds the public
 * fields once inflation finishes. setListener must come after that binding, because it configures
 * the list, attaches the scroller to it and adds the listener's load-more step as a scroll
 * listener.
 */
package com.miretor.wingdriver.ui.base.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.miretor.wingdriver.utility.FontTextView;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;

import app.util.ui.wizard.StepListener;

/**
 * A titled, paged list shown in a dialog: the list loads further pages as it is scrolled, and the
 * fast scroller follows it.
 */
public class ListDialogView extends LinearLayout {
    public FontTextView title;
    public DynamicRecyclerView recycler;
    public RecyclerViewFastScroller fastScroller;

    /**
     * The screen behind the list: reloads it, restores its saved state, and loads further pages.
     */
    public interface Listener<T> {
        void onReload();

        void onRestoreState(T state);

        StepListener getOnLoadMore();
    }

    public ListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the public fields from the inflated children; until this runs they are null.
        new ListDialogView_ViewBinding(this, this);
    }

    /**
     * Each call attaches the scroller again and adds another scroll listener alongside any earlier
     * one.
     */
    public void setListener(Listener<?> listener) {
        recycler.setupDefaults();
        fastScroller.attachRecyclerView(recycler);
        recycler.addOnScrollListener(listener.getOnLoadMore());
    }
}
