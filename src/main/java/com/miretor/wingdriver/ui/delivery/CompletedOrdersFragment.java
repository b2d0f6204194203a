/*
 * Shows the completed orders as a paged list backed by OrderItemsPresenter. initViews wires the
 * refresh layout, the state layout, the fast scroller and a load-more scroll listener, and gives
 * the presenter's item list to a CompletedOrderItemsAdapter. As the OrderItemsView, it receives
 * pages through showOrderItems, which replaces or appends them. showLoading, onFinish, showError
 * and showMessage drive the refresh spinner and the state layout's progress and state. A reload
 * from the state layout, a click or onReload always asks for page 0.
 */
package com.miretor.wingdriver.ui.delivery;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.utility.StateLayout;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.miretor.wingdriver.utility.recyclerview.scroll.RecyclerViewFastScroller;
import com.sld.driver.R;

import app.ui.fragment.BaseFragment;
import app.ui.message.SelectionListener;
import app.ui.orderlist.CompletedOrderItemsAdapter;
import app.ui.orderlist.OrderItemsPresenter;
import app.ui.orderlist.OrderItemsView;
import app.util.BundleBuilder;
import app.util.PresenterWizardStep;

import java.util.List;

public class CompletedOrdersFragment extends BaseFragment<OrderItemsView, OrderItemsPresenter> implements OrderItemsView {

    public static final String TAG = CompletedOrdersFragment.class.getSimpleName();
    @BindView(R.id.recycler)
    public DynamicRecyclerView recycler;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;
    @BindView(R.id.stateLayout)
    public StateLayout stateLayout;
    @BindView(R.id.fastScroller)
    public RecyclerViewFastScroller fastScroller;
    /**
     * Created in initViews; showOrderItems and updateStateLayout dereference it, so they must not
     * run before initViews.
     */
    public CompletedOrderItemsAdapter adapter;
    /**
     * Created lazily by getOnLoadMore, so that initViews adds and onDestroyView removes the same
     * listener instance.
     */
    public PresenterWizardStep onLoadMore;

    public static CompletedOrdersFragment newInstance() {
        CompletedOrdersFragment fragment = new CompletedOrdersFragment();
        // An empty arguments bundle; initViews passes it to the presenter's initialize when the
        // list starts empty.
        fragment.setArguments(BundleBuilder.create().build());
        return fragment;
    }

    @Override
    public void showOrderItems(List<OrderItem> orderItems, int page) {
        // Refresh and progress stop first. A null or empty result clears the list on page 0 or 1
        // and leaves it as is on later pages; page 0 or 1 replaces the items, and later pages append.
        onFinish();
        if (orderItems == null || orderItems.isEmpty()) {
            if (page <= 1) adapter.clear();
        } else {
            // For example, 20 items on page 1 become the whole list, and 20 more on page 2 make
            // 40.
            if (page <= 1) adapter.setItems(orderItems);
            else adapter.addItems(orderItems);
        }
    }

    @Override
    public void showErrorMessage(int error) {
        super.showErrorMessage(error);
        // recycler is null once the view bindings have been cleared, and then the jump to the top
        // is skipped.
        if (recycler != null)
            recycler.scrollToPosition(0);
    }

    @Override
    public void showLoading(int msgId) {
        // Shows both the swipe spinner and the state layout's progress, and onFinish hides both
        // again; msgId is not used.
        refresh.setRefreshing(true);
        stateLayout.showProgress();
    }

    @Override
    public void showError(int errorRes, int errorType) {
        // The state is updated from adapter.getItemCount() after the progress is hidden and before the base
        // class shows the error.
        updateStateLayout();
        super.showError(errorRes, errorType);
    }

    @Override
    public void onReload() {
        // showOrderItems treats page 0 like page 1, so this reload replaces the whole list.
        getPresenter().loadPage(0);
    }

    @Override
    public void showMessage(String msg) {
        updateStateLayout();
        super.showMessage(msg);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        stateLayout.setEmptyText(R.string.no_data);
        stateLayout.setOnReloadListener(this);
        refresh.setOnRefreshListener(this);
        recycler.bindStateViews(stateLayout, refresh);
        // A vertical list, as OrderGroupFragment sets up the same layout's list: the load-more step needs its LinearLayoutManager.
        recycler.setupDefaults();
        // The adapter starts with the presenter's item list.
        adapter = new CompletedOrderItemsAdapter(getPresenter().getItems(), null);
        adapter.setItemClickListener(getPresenter());
        // The load-more listener is seeded with the presenter's page and previous total, so after
        // the view is rebuilt it continues from the list the presenter already holds.
        getOnLoadMore().setState(getPresenter().getPage(), getPresenter().getPreviousTotal());
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(getOnLoadMore());
        fastScroller.attachRecyclerView(recycler);

        // Loads only on the first start: if the presenter already holds items or a request is
        // running, the existing list is shown as is.
        if (getPresenter().getItems().isEmpty() && !getPresenter().isLoading()) {
            getPresenter().initialize(getArguments());
        }

    }

    @Override
    public OrderItemsPresenter createPresenter() {
        return new OrderItemsPresenter();
    }

    public final void updateStateLayout() {
        onFinish();
        // Hides the progress first, then passes the adapter's item count to the state layout.
        stateLayout.updateState(adapter.getItemCount());
    }

    @Override
    public void onRestoreState(Parcelable state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.micro_grid_refresh_list;
    }

    @Override
    public void onFinish() {
        refresh.setRefreshing(false);
        stateLayout.hideProgress();
    }

    @Override
    public void onClick(View view) {
        onReload();
    }

    @Override
    public void onDestroyView() {
        // Removes the same lazily created instance that initViews added, before the views are
        // released.
        recycler.removeOnScrollListener(getOnLoadMore());
        super.onDestroyView();
    }

    @Override
    public PresenterWizardStep getOnLoadMore() {
        // The cast throws ClassCastException unless the presenter also implements
        // SelectionListener.
        if (onLoadMore == null)
            onLoadMore = new PresenterWizardStep<>((SelectionListener) getPresenter());
        return onLoadMore;
    }

}
