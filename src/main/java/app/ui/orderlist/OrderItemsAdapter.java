/*
 * Shows order items as rows. Each OrderItemsViewHolder is created with this adapter, the child
 * toggle listener and the root layout. Row clicks go through the listener held by ItemListAdapter.
 */
package app.ui.orderlist;

import android.view.ViewGroup;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.OrderItemsViewHolder;

import app.order.listeners.OrderListener;
import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

import java.util.List;

public class OrderItemsAdapter extends ItemListAdapter<OrderItem, OrderItemsViewHolder, RowInflater.ItemClickListener<OrderItem>> {
    public ViewGroup rootLayout;
    public OrderListener onChildToggleView;

    public OrderItemsAdapter(List<OrderItem> items, RowInflater.ItemClickListener<OrderItem> clickListener, OrderListener onChildToggleView, ViewGroup rootLayout) {
        super(items, clickListener);
        this.onChildToggleView = onChildToggleView;
        this.rootLayout = rootLayout;
    }

    @Override
    public OrderItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener and root layout fields are read at creation, so changing them later only
        // reaches holders created afterwards.
        return OrderItemsViewHolder.create(parent, this, onChildToggleView, rootLayout);
    }

    @Override
    public void onBindViewHolder(OrderItemsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
