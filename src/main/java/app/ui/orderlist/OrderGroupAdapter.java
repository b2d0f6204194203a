/*
 * Shows grouped orders as rows. Row clicks are not handled through the base class. Instead, the
 * group toggle, child toggle and patch listeners and a root layout are stored here and handed to
 * every OrderGroupViewHolder as it is created.
 */
package app.ui.orderlist;

import android.view.ViewGroup;

import com.miretor.wingdriver.ui.delivery.OrderGroupViewHolder;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;

import app.order.listeners.IdFlagStore;
import app.order.listeners.OrderListener;
import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

import java.util.ArrayList;

public class OrderGroupAdapter extends ItemListAdapter<OrderGroupItem, OrderGroupViewHolder, RowInflater.ItemClickListener<OrderGroupItem>> {
    public IdFlagStore onToggleView;
    public OrderListener onChildToggleView;
    public OrderGroupPatchClickListener onPatchClickListener;
    public ViewGroup rootLayout;

    public OrderGroupAdapter(ArrayList<OrderGroupItem> items, IdFlagStore onToggleView, OrderListener onChildToggleView, OrderGroupPatchClickListener onPatchClickListener, ViewGroup rootLayout) {
        // Null is passed as the base click listener, because interaction reaches the caller
        // through the three listeners given to each holder.
        super(items, null);
        this.rootLayout = rootLayout;
        this.onToggleView = onToggleView;
        this.onChildToggleView = onChildToggleView;
        this.onPatchClickListener = onPatchClickListener;
    }

    @Override
    public OrderGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The public fields are read when a holder is created, so reassigning them later only
        // affects holders created afterwards.
        return OrderGroupViewHolder.create(parent, this, onToggleView, onChildToggleView, onPatchClickListener, rootLayout);
    }

    @Override
    public void onBindViewHolder(OrderGroupViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
