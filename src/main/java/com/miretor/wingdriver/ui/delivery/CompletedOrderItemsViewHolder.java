/*
 * Fills one row of the completed-orders list from an OrderItem: the order number, the address of
 * the pickup or drop-off location, the address type label, a localized status, a position badge
 * coloured by deadline, and a pickup or delivery tag. Colours are resolved once in the constructor
 * and reused on every bind. bind resets the address type text and colour first, so a recycled row
 * does not keep the previous item's label.
 */
package com.miretor.wingdriver.ui.delivery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.miretor.wingdriver.data.AddressType;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderType;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.utility.CircularTextView;
import com.sld.driver.R;

import app.ui.orderlist.CompletedOrderItemsAdapter;
import app.util.list.RowInflater;

import java.util.Date;

public class CompletedOrderItemsViewHolder extends RowInflater<OrderItem> {

    @BindView(R.id.tv_index)
    public CircularTextView tvIndex;
    @BindView(R.id.tvAddressName)
    public TextView tvAddressName;
    @BindView(R.id.tvOrderStatus)
    public TextView tvOrderStatus;
    @BindView(R.id.tvOrderNumber2)
    public TextView tvOrderNumber2;
    @BindView(R.id.layoutNumber2)
    public LinearLayout layoutNumber2;
    @BindView(R.id.tv_address_type)
    public TextView tvAddressType;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;

    /**
     * Colour ints resolved from resources once per holder; the business and residential values are
     * also reused for the delivery and pickup tag.
     */
    public final int bussinesAddressTypeColor;
    public final int residentialAddressTypeColor;
    public final int indexDefaultColor;
    public final int indexActiveColor;
    public final int indexUrgentColor;
    /**
     * The address type view's own text colours, captured before any bind changes them, so that
     * bind can restore them.
     */
    private final ColorStateList addressTypeDefaultColors;
    /**
     * Set once when the holder is built, and bind compares deadlines against this instant rather
     * than the current time: a deadline an hour before it counts as overdue, one later on the same
     * calendar day is active, and a null deadline or a later day gets the default colour.
     */
    public Date today = new Date();

    public CompletedOrderItemsViewHolder(View v, CompletedOrderItemsAdapter adapter) {
        super(v, adapter);
        Context context = v.getContext();
        bussinesAddressTypeColor = androidx.core.content.ContextCompat.getColor(context, R.color.material_amber_800);
        residentialAddressTypeColor = androidx.core.content.ContextCompat.getColor(context, R.color.material_green_600);
        indexDefaultColor = androidx.core.content.ContextCompat.getColor(context, R.color.index_default);
        indexActiveColor = androidx.core.content.ContextCompat.getColor(context, R.color.index_active);
        indexUrgentColor = androidx.core.content.ContextCompat.getColor(context, R.color.material_red_500);
        // This read only works because the super constructor has already bound tvAddressType.
        addressTypeDefaultColors = tvAddressType.getTextColors();
    }

    public static CompletedOrderItemsViewHolder create(ViewGroup parent, CompletedOrderItemsAdapter adapter) {
        return new CompletedOrderItemsViewHolder(RowInflater.inflate(parent, R.layout.completed_order_item), adapter);
    }

    public void bind(OrderItem item) {
        tvOrderNumber2.setText(item.getOrderNumber());
        // The pickup branches below set text only when a type exists and never set a colour, so
        // without this reset a recycled row would show the last item's label and colour.
        tvAddressType.setText(null);
        tvAddressType.setTextColor(addressTypeDefaultColors);
        // PICKUP orders, and other orders whose status counts as pickup, show getLocation(true);
        // the rest show getLocation(false), and only that last path colours the label through
        // bindAddressType.
        if (OrderType.PICKUP.equals(item.getOrderType())) {
            Location loc = item.getLocation(true);
            tvAddressName.setText(loc.getAddress());
            if (loc.getAddressType() != null)
                tvAddressType.setText(loc.getAddressType().getStringRes());
        } else {
            if (OrderStatus.isPickup(item.getStatus())) {
                Location loc = item.getLocation(true);
                tvAddressName.setText(loc.getAddress());
                if (loc.getAddressType() != null)
                    tvAddressType.setText(loc.getAddressType().getStringRes());
            } else {
                Location loc = item.getLocation(false);
                tvAddressName.setText(loc.getAddress());
                bindAddressType(loc.getAddressType());
            }
        }

        tvOrderStatus.setText(OrderStatus.getName(tvOrderStatus.getContext(), item.getStatus()));
        // The badge number is getAdapterPosition() plus one, so a getAdapterPosition() of 0 displays as 1.
        tvIndex.setText(String.valueOf(getAdapterPosition() + 1));

        // Overdue orders are urgent, orders due on the same day are active
        if (item.getDeadlineTime() != null && item.getDeadlineTime().before(today))
            tvIndex.setSolidColor(indexUrgentColor);
        else if (item.getDeadlineTime() != null && org.apache.commons.lang3.time.DateUtils.isSameDay(item.getDeadlineTime(), today))
            tvIndex.setSolidColor(indexActiveColor);
        else
            tvIndex.setSolidColor(indexDefaultColor);

        // The tag follows the status alone, not getOrderType, so a PICKUP-type order whose status
        // is not a pickup status is tagged as delivery.
        if(OrderStatus.isPickup(item.getStatus())){
            tvOrderType.setTextColor(residentialAddressTypeColor);
            tvOrderType.setText(R.string.nav_pickup);
        }else {
            tvOrderType.setTextColor(bussinesAddressTypeColor);
            tvOrderType.setText(R.string.nav_delivery);
        }
    }

    /**
     * A null type leaves the text and colour that bind() reset. Any type other than BUSINESS gets
     * the residential colour.
     */
    public final void bindAddressType(AddressType type) {
        if (type == null)
            return;

        tvAddressType.setText(type.getStringRes());

        if (type.equals(AddressType.BUSINESS))
            tvAddressType.setTextColor(bussinesAddressTypeColor);
        else
            tvAddressType.setTextColor(residentialAddressTypeColor);
    }
}
