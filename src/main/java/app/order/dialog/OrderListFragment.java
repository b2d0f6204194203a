/*
 * Shows a pull-to-refresh, paged list of orders fetched through the user service, and a tapped row
 * opens that order's details screen. The pager requests pages only while the device is online, and
 * the adapter is built around an emptied list. While the view exists, the fragment is subscribed
 * on the event bus: a RefreshEvent calls forceRefresh and an OrderUpdateNotification calls
 * forceRefreshFromDb. A failed load is mapped to a message resource, and a 401 response also
 * raises the already-logged-in dialog.
 */
package app.order.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.ui.BaseActivity2;
import app.ui.PagedListFragment;
import app.ui.datefilter.BottomDashboardEvent;
import app.util.ChildBindingAdapter;
import app.util.DeviceUtils;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderUpdateNotification;
import com.miretor.wingdriver.data.OrdersPager;
import com.miretor.wingdriver.data.RefreshEvent;
import com.miretor.wingdriver.data.ResourcePager;
import com.miretor.wingdriver.data.client.PageIterator;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.order.CompletedOrderListAdapter;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.sld.driver.R;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends PagedListFragment<OrderItem> {

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }



    @Override
    public int getLoadingTextRes() {
        return R.string.loading;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public ResourcePager<OrderItem> createPager() {

        // Returns null instead of an iterator when offline. Otherwise it requests from pageStart
        // with the fixed arguments 4 and 20 and the statuses that OrderStatus maps to tab page
        // number 4.
        return new OrdersPager() {
            @Override
            public PageIterator<OrderItem> createIterator(int pageStart, Bundle args) throws Exception {
                // Without a network connection there is nothing to page through
                return !DeviceUtils.isNetworkConnected()? null: OrderListFragment.this.userService.getOrders(pageStart,4, OrderStatus.getStatusesByTabPageNumber(4), 20);
            }
        };
    }

    @Override
    public void onRefresh() {
        forceRefresh();
    }


    /**
     * A null order is ignored, so no details screen is launched without an order.
     */
    public final void openOrder(OrderItem order) {
        if(order==null)return;
        OrderDetailsActivity.launch(getActivity(), order);
    }

    @Override
    public ChildBindingAdapter<OrderItem> createAdapter(List<OrderItem> items) {
        // The passed list is emptied before the adapter wraps it, so the adapter starts with no
        // rows and fills only from later loads.
        items.clear();
        return new CompletedOrderListAdapter(Objects.requireNonNull(getActivity()), items, getLayoutInflater());
    }


    /**
     * A 401 request error shows the already-logged-in dialog when the host is a BaseActivity2. An
     * IOException shows the loading state and stops the swipe spinner. Every other case, including
     * request errors with other statuses, falls through to the no-internet message.
     */
    @Override
    public int getErrorStringRes(Exception exception) {
        if (exception instanceof RequestException) {
            if (((RequestException) exception).getStatus() == 401) {
                if(getActivity() instanceof BaseActivity2 ) {
                    ((BaseActivity2) getActivity()).showAlreadyLoggedDialog(getActivity());
                }
                return R.string.msg_you_are_already_logged;
            }
        }else if(exception instanceof IOException){
            showLoadingIfResumed();
            swipeRefreshLayout.setRefreshing(false);
        }

        return R.string.no_internet_con;
    }



    @Override
    public void onDestroyView() {
        try {
            // Pairs with the register call in onViewCreated, so bus events stop reaching the
            // fragment once its view is gone.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        forceRefresh();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts false to hide or disable the bottom dashboard while this list is shown; the
        // receiver decides what false means.
        EventBus.getDefault().post(new BottomDashboardEvent(false));

        listView.setDividerHeight(0);
        listView.setOnScrollListener(this);

        listView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.avatar_size));

        try {
            // EventBus throws when the same subscriber registers twice, so the catch absorbs a
            // repeated onViewCreated that had no matching onDestroyView.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(ListView l, View view, int position, long id) {
        openOrder((OrderItem) l.getItemAtPosition(position));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderUpdateNotification event) {
        // Unlike a RefreshEvent, an order update calls forceRefreshFromDb with true rather than
        // forceRefresh.
        forceRefreshFromDb(true);
    }



}
