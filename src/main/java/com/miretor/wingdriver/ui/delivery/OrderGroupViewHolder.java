/*
 * Binds one order group row: its name, a count line with separate strings for one, two and more
 * orders, and an expandable inline list of the group's orders. The expanded state is stored per
 * adapter position in the shared IdFlagStore, so it survives recycling: bind reapplies it, a row
 * click flips it, and setExpanded builds or drops the child OrderItemsAdapter. Clicks on child
 * orders come back through onItemClick and go to the OrderGroupPatchClickListener with both the
 * group and the order position.
 */
package com.miretor.wingdriver.ui.delivery;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupModel;
import com.miretor.wingdriver.utility.FontTextView;
import com.miretor.wingdriver.utility.recyclerview.DynamicRecyclerView;
import com.sld.driver.R;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.order.listeners.IdFlagStore;
import app.order.listeners.OrderListener;
import app.ui.orderlist.OrderGroupPatchClickListener;
import app.ui.orderlist.OrderItemsAdapter;
import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

public class OrderGroupViewHolder extends RowInflater<OrderGroupItem> implements RowInflater.ItemClickListener<OrderItem>, View.OnClickListener {
    @BindView(R.id.name)
    public FontTextView name;
    @BindView(R.id.tv_order_count)
    public FontTextView tvOrderCount;
    @BindView(R.id.patchList)
    public DynamicRecyclerView patch;
    @BindView(R.id.toggle)
    public View toggle;
    /**
     * The parent list the row was inflated into; fade transitions run on it so the neighbouring
     * rows animate too.
     */
    public ViewGroup viewGroup;
    /**
     * Passed on unchanged to each child OrderItemsAdapter.
     */
    public ViewGroup rootLayout;
    public IdFlagStore onToggleView;
    public OrderListener onChildToggleView;
    public OrderGroupPatchClickListener onPatchClickListener;
    /**
     * True only while bind calls setExpanded, so that a large group is not sent to the item click
     * listener just because its row was bound.
     */
    private boolean binding;

    public OrderGroupViewHolder(View itemView, ViewGroup viewGroup, ItemListAdapter adapter,
                                IdFlagStore toggleListener,
                                OrderListener childToggleListener,
                                OrderGroupPatchClickListener listener,
                                ViewGroup rootLayout) {
        super(itemView, adapter);
        this.rootLayout = rootLayout;
        this.viewGroup = viewGroup;
        this.onToggleView = toggleListener;
        this.onChildToggleView = childToggleListener;
        this.onPatchClickListener = listener;
        // Nested scrolling is off, so the inline list does not take part in the outer list's
        // scrolling.
        patch.setNestedScrollingEnabled(false);
        // A click anywhere on the row toggles the group through onClick, even when the toggle view
        // is hidden.
        itemView.setOnClickListener(this);
    }

    public static OrderGroupViewHolder create(ViewGroup parent, ItemListAdapter adapter,
                                              IdFlagStore toggleListener,
                                              OrderListener childToggleListener,
                                              OrderGroupPatchClickListener listener,
                                              ViewGroup rootLayout) {
        return new OrderGroupViewHolder(RowInflater.inflate(parent, R.layout.order_group_row_item), parent, adapter, toggleListener, childToggleListener, listener, rootLayout);
    }

    public void bind(OrderGroupItem item) {
        OrderGroupModel orderGroupModel = item.getOrderGroupModel();
        if (orderGroupModel.getName() == null)
            toggle.setVisibility(View.GONE);
        else
            toggle.setVisibility(View.VISIBLE);
        name.setText(orderGroupModel.getName());

        // Counts 1 and 2 have their own strings; 0 and every count of 3 or more use order_count,
        // and each is formatted with the count.
        if (orderGroupModel.getCount() == 1){
            tvOrderCount.setText(name.getContext().getString(R.string.order_single_count, orderGroupModel.getCount()));
        }else {
            if (orderGroupModel.getCount() == 2){
                tvOrderCount.setText(name.getContext().getString(R.string.order_two_count, orderGroupModel.getCount()));
            }else {
                tvOrderCount.setText(name.getContext().getString(R.string.order_count, orderGroupModel.getCount()));
            }
        }

        int position = getAdapterPosition();

        binding = true;
        // The row is expanded if the model says so or the store holds the flag for this position;
        // setExpanded then writes the result back into the store.
        setExpanded(orderGroupModel.isExpanded() || onToggleView.hasFlag(position), false, position);
        binding = false;
    }

    @Override
    public void onClick(View v) {
        // A holder with no owner adapter ignores row clicks.
        if (ownerAdapter != null) {
            int position = getAdapterPosition();
            // Clicks are ignored when the position is -1 or not below adapter.getItemCount(). Otherwise the
            // flag is flipped and then applied.
            if(position == -1 || position >= ownerAdapter.getItemCount()) return;
            // For example, a collapsed group at position 3 has no flag, so a click sets it to true
            // and setExpanded builds its list; a second click clears the flag and collapses it.
            onToggleView.setFlag(position, !onToggleView.hasFlag(position));
            setExpanded(onToggleView.hasFlag(position), false, position);
        }
    }

    @Override
    public void onItemClick(int position, View view, OrderItem item) {
        if (onPatchClickListener != null && ownerAdapter != null) {
            int groupPosition = getAdapterPosition();
            // The group at getAdapterPosition() is looked up so its model goes to the listener with both positions
            // and the clicked order.
            OrderGroupItem dto = (OrderGroupItem) ownerAdapter.getItem(groupPosition);

            onPatchClickListener.onPatchClick(groupPosition, position, view, dto.getOrderGroupModel(), item);
        }
    }

    @Override
    public void onItemLongClick(int position, View view, OrderItem item) {

    }

    /**
     * Records the expanded state under position in onToggleView before changing the views; with
     * animate true the change fades on the parent list.
     */
    public final void setExpanded(boolean expanded, boolean animate, int position) {
        if (!expanded) {
            onToggleView.setFlag(position, false);
            if (animate) {
                // Fade(2) is the Fade.OUT mode, used when collapsing; the Fade(1) below is
                // Fade.IN, used when expanding.
                final Fade groupChange = new Fade(2);
                TransitionManager.beginDelayedTransition(viewGroup, groupChange);
            }
            // Passing null with true detaches the child adapter and removes and recycles its
            // views, so a collapsed row keeps no child views.
            patch.swapAdapter(null, true);
            patch.setVisibility(View.GONE);
            // A collapsed name wraps at 2 lines with the toggle at 0 degrees; an expanded name
            // allows 5 lines with the toggle turned 180 degrees.
            name.setMaxLines(2);
            toggle.setRotation(0f);
        } else {
            onToggleView.setFlag(position, true);
            if (animate) {
                final Fade groupChange = new Fade(1);
                TransitionManager.beginDelayedTransition(viewGroup, groupChange);
            }

            if(ownerAdapter != null) {
                // The group is read from the owner adapter at position, so position must be valid
                // there; bind and onClick pass getAdapterPosition().
                OrderGroupItem dto = (OrderGroupItem) ownerAdapter.getItem(position);

                if (dto.getOrderItems() != null && !dto.getOrderItems().isEmpty()) {

                    // Above 150 orders, no inline list is built and, outside of bind, the group
                    // goes to the adapter's item click listener. If it is not openable, the return
                    // also skips the name and toggle updates below.
                    if (dto.getOrderItems().size() > 150) {
                        // Large groups are not listed inline but handed to the item click listener
                        patch.swapAdapter(null, true);
                        patch.setVisibility(View.GONE);
                        if(!OrderGroupItem.Companion.isWithinParcelLimit(dto)) return;
                        if(!binding && ownerAdapter.getItemClickListener() != null) ownerAdapter.getItemClickListener().onItemClick(position, patch, dto);
                    }
                    else {
                        // Only the first order starts expanded, so three orders get true, false,
                        // false. These flags are rewritten on every expand, so child expansion
                        // from an earlier opening is not kept.
                        int i = 0;
                        for (OrderItem orderItem : dto.getOrderItems()) {
                            orderItem.setExpanded(i == 0);
                            i++;
                        }
                        // A new child adapter is built on every expand, and this holder is passed
                        // to it as the ItemClickListener<OrderItem> that its type declares.
                        ItemListAdapter<OrderItem, OrderItemsViewHolder, ItemClickListener<OrderItem>> adapter = new OrderItemsAdapter(dto.getOrderItems(), this, onChildToggleView, rootLayout);
                        // Item animations are off and the size is not fixed, because the inline
                        // list grows with its content inside the row.
                        adapter.setAnimationsEnabled(false);
                        patch.setAnimation(null);
                        patch.setHasFixedSize(false);
                        patch.setAdapter(adapter);
                        patch.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    // An expanded group with no orders shows no inline list but still gets the
                    // expanded name and toggle below.
                    patch.swapAdapter(null, true);
                    patch.setVisibility(View.GONE);
                }

            }



            name.setMaxLines(5);
            toggle.setRotation(180f);

        }
    }
}
