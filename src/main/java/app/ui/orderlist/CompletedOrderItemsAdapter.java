/*
 * Shows completed order items as rows, with each created row holding a
 * CompletedOrderItemsViewHolder tied to this adapter. ItemListAdapter keeps the item list and the
 * click listener passed in.
 */
package app.ui.orderlist;

import android.view.ViewGroup;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.CompletedOrderItemsViewHolder;

import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

import java.util.List;

public class CompletedOrderItemsAdapter extends ItemListAdapter<OrderItem, CompletedOrderItemsViewHolder, RowInflater.ItemClickListener<OrderItem>> {

    public CompletedOrderItemsAdapter(List<OrderItem> items, RowInflater.ItemClickListener<OrderItem> clickListener) {
        super(items, clickListener);
    }

    @Override
    public CompletedOrderItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CompletedOrderItemsViewHolder.create(parent, this);
    }

    @Override
    public void onBindViewHolder(CompletedOrderItemsViewHolder holder, int position) {
        // getItem reads from the list kept by the base class, so position must lie within its
        // current size.
        holder.bind(getItem(position));
    }
}
