/*
 * Loads the order groups for its OrderGroupView. readArguments takes the filter id from the
 * bundle, injects dependencies and starts the first load; setFilter changes the filter and search
 * text and loads again. Each load builds the list inside an Observable passed to requestSilently.
 * On a result it clears the view and shows the new groups, and in every case it ends the view's
 * progress through doFinally.
 */
package com.miretor.wingdriver.ui.delivery;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.evernote.android.state.State;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;
import com.sld.driver.R;

import app.location.GeoPoint;
import app.ui.message.ProgressView;
import app.ui.message.presenter.RequestPresenter;
import app.ui.orderlist.OrderGroupView;
import app.util.AppPrefs;
import app.util.list.RowInflater;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

public class OrderGroupPresenter extends RequestPresenter<OrderGroupView> implements RowInflater.ItemClickListener<OrderGroupItem> {

    public String searchText;
    public ArrayList<OrderGroupItem> items = new ArrayList<>();
    @State
    public int orderFilterType = 0;

    @Inject
    public UserService userService;

    public void readArguments(Bundle args) {
        if (args == null) throw new NullPointerException("Bundle is null?");

        orderFilterType = args.getInt("id");
        inject();
        loadOrderGroups();
    }

    public final void inject() {
        App.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onItemClick(int position, View view, OrderGroupItem item) {
        // Only a click on a group's inline patch list updates the view; clicks on other views in
        // the row are ignored here.
        if (view.getId() == R.id.patchList)
            withView(view1 -> view1.updateGroupItem(position, item));
    }

    @Override
    public void onItemLongClick(int position, View view, OrderGroupItem item) {

    }

    public void setFilter(int orderFilterType, String searchText) {
        this.orderFilterType = orderFilterType;
        this.searchText = searchText;
        loadOrderGroups();
    }

    public void loadOrderGroups() {
        requestSilently(Observable.<java.util.List<OrderGroupItem>>create(e -> {

                    int orderFilterType;
                    // The filter is copied into a local when the Observable runs, so the load uses
                    // the value current at subscription; searchText is still read from the field.
                    orderFilterType = this.orderFilterType;

                    // Filter 7 sorts the groups by distance from the current location
                    if (orderFilterType == 7) {
                        Location location = AppPrefs.getGpsLocation();
                        e.onNext(AbstractOrderItem.getOrderGroupItemsDistanceSort(new GeoPoint(location.getLatitude(), location.getLongitude())));
                        e.onComplete();
                    }
                    else {
                        //default
                        e.onNext(AbstractOrderItem.geOrderGroupItems(orderFilterType, searchText));
                        e.onComplete();
                    }

                }).doOnNext(list -> withView(view -> {
            // The view is cleared first, so the new list replaces the old groups instead of being
            // added to them.
            view.clearItems();
            view.showOrderGroups(list);
        })).doFinally(() -> withView(ProgressView::onFinish))
        );
    }


}
