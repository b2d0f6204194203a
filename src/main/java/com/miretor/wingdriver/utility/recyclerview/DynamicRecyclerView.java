/*
 * An AdapterDataObserver follows the adapter through setAdapter. On a change, insert or remove, it
 * stops the bound SwipeRefreshLayout's spinner and passes the item count to the bound StateLayout.
 * Until bindStateViews is called, these updates reach nothing. Item-change and move events are not
 * observed, since they leave the count as it is.
 */
package com.miretor.wingdriver.utility.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miretor.wingdriver.utility.StateLayout;

/**
 * A RecyclerView that keeps a StateLayout in step with its adapter's item count and ends the pull
 * to refresh when new data arrives.
 */
public class DynamicRecyclerView extends RecyclerView {
    private StateLayout stateLayout;
    private View refreshView;

    /**
     * A single shared instance, so it can be unregistered from the old adapter when a new one is
     * set.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateStateViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateStateViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateStateViews();
        }
    };

    public DynamicRecyclerView(Context context) {
        super(context);
    }

    public DynamicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refreshView is a plain View; only a SwipeRefreshLayout has its spinner stopped.
     */
    public void bindStateViews(StateLayout stateLayout, View refreshView) {
        this.stateLayout = stateLayout;
        this.refreshView = refreshView;
    }

    /**
     * A vertical list with fixed-size items, unless a layout manager is already set.
     */
    public void setupDefaults() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Tells RecyclerView that its own size does not depend on adapter contents, so content
        // changes need not trigger a relayout of the view itself.
        setHasFixedSize(true);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistering first stops the old adapter's events from driving the state views.
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // Registering fires no event, so the state views keep their current state until the
            // adapter reports a change.
            adapter.registerAdapterDataObserver(observer);
        }
    }

    private void updateStateViews() {
        // Any data event, including a partial insert or remove, ends the refresh spinner.
        if (refreshView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshView).setRefreshing(false);
        }
        if (stateLayout != null && getAdapter() != null) {
            stateLayout.updateState(getAdapter().getItemCount());
        }
    }
}
