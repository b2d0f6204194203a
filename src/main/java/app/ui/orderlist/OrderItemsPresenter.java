/*
 * Loads order items page by page from UserService and passes them to an OrderItemsView. When a
 * request fails, it falls back to completed orders read locally. initialize injects dependencies
 * and requests page 0 if no items are held. Later pages come through onItemSelected, whose
 * position loadPage takes as the page number and checks against lastPage from the previous
 * response. The loading flag follows setLoadingVisible and is cleared when a page arrives or a
 * request fails, and a page-0 response is also saved locally.
 */
package app.ui.orderlist;

import android.os.Bundle;
import android.view.View;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.client.PageIterator;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.miretor.wingdriver.utility.Pageable;

import app.ui.message.SelectionListener;
import app.ui.message.presenter.RequestPresenter;
import app.util.RxSchedulers;
import app.util.list.RowInflater;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public class OrderItemsPresenter extends RequestPresenter<OrderItemsView> implements RowInflater.ItemClickListener<OrderItem>, SelectionListener {
    public int page;
    public int previousTotal;
    /**
     * MAX_VALUE means no response has set a bound yet, so any page passes the check in loadPage.
     */
    public int lastPage = Integer.MAX_VALUE;
    public boolean loading;
    public ArrayList<OrderItem> orderItems = new ArrayList<>();
    @Inject
    public UserService userService;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<OrderItem> getItems() {
        return orderItems;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getPreviousTotal() {
        return previousTotal;
    }

    @Override
    public void handleError(Throwable e) {
        // fall back to the completed orders when the request fails
        loading = false;
        // loadCompletedOrders only shows local data while orderItems is empty; otherwise it just
        // ends the loading display.
        loadCompletedOrders();
        super.handleError(e);
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        loading = isLoading;
        if (isLoading) {
            withView(view -> view.showLoading(0));
        } else {
            withView(view -> view.onFinish());
        }
    }

    public final void injectDependencies() {
        App.a().b().inject(this);
    }

    public boolean loadPage(int page) {
        // Page 0 is a full reload: it drops the bound from the last response and shows the
        // load-more control again.
        if (page == 0) {
            lastPage = Integer.MAX_VALUE;
            withView(view -> view.getOnLoadMore().show());
        }
        // Example: a response with pageCount 3 sets lastPage to 2, so pages 0 to 2 load and page 3
        // is refused. A pageCount of 1 gives lastPage 0, which refuses every page until page 0
        // resets it.
        if ((page <= lastPage && lastPage != 0)) {
            setPage(page);
            request(RxSchedulers.applySchedulers(new Observable<Pageable<OrderItem>>() {
                @Override
                public void subscribeActual(io.reactivex.Observer<? super Pageable<OrderItem>> emitter) {
                    try {
                        // The service call runs synchronously inside subscribeActual, on whichever
                        // thread the Observable is subscribed on.
                        PageIterator<OrderItem> orderItemPageIterator = userService.getOrders(page, 4, OrderStatus.getStatusesByTabPageNumber(4), 20);
                        Pageable<OrderItem> pageable = new Pageable<>();
                        pageable.setItems(orderItemPageIterator.getItems());
                        // totalCount is assigned inside the call, so the stored total and the
                        // derived page count come from the same value.
                        pageable.pageCount = Pageable.calculatePages(pageable.totalCount = orderItemPageIterator.getTotal());
                        emitter.onNext(pageable);
                        emitter.onComplete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only IOException is caught; it goes to onError so the request's error
                        // path runs instead of onNext.
                        emitter.onError(e);
                    }
                }
            }), pageable -> {
                // Later calls are bounded by the last page of this response's total (pages count from 0).
                lastPage = pageable.pageCount - 1;
                loading = false;
                if (getPage() == 0) {
                    addSubscription(AbstractOrderItem.saveAll(pageable.getItems()));
                }
                // The view counts pages from 1 (as loadCompletedOrders' page does): the server's page 1 is its second.
                withView(view -> view.showOrderItems(pageable.getItems(), page + 1));
            });
            return true;
        } else {
            // Out of range: no request is made, the loading display ends, and false tells the
            // caller nothing more will load.
            withView(view -> view.onFinish());
            return false;
        }
    }

    @Override
    public boolean onItemSelected(int position, Object data) {
        return loadPage(position);
    }

    @Override
    public void onItemDeselected(int position) {
        // The deselected position is kept as previousTotal and read back through getPreviousTotal.
        this.previousTotal = position;
    }

    public void initialize(Bundle savedInstanceState) {
        // Injection must come first because the request built by loadPage reads userService.
        injectDependencies();
        if (orderItems.isEmpty()) {
            loadPage(0);
        }
    }

    @Override
    public void onItemClick(int position, View view, OrderItem item) {
        OrderDetailsActivity.launch(view.getContext(), item);
    }

    @Override
    public void onItemLongClick(int position, View view, OrderItem item) {

    }

    public void loadCompletedOrders() {
        if (orderItems.isEmpty()) {
            addSubscription(RxSchedulers.applySchedulers(AbstractOrderItem.getOrders(OrderStatus.getCompletedStatuses()).toObservable())
                    .subscribe(orders -> {
                        if (orders != null) {
                            // Page 1 matches the one-based number loadPage sends for the server's
                            // first page.
                            withView(view -> view.showOrderItems(orders, 1));
                        }
                    }, error -> error.printStackTrace()));
        } else {
            withView(view -> view.onFinish());
        }
    }
}
