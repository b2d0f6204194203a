/*
 * Binds a list of OrderItem rows for completed orders, one completed_order_item view per item.
 * getView reuses convert views through a tagged ViewHolder and picks the address and its label
 * from the order type and status. It colors the row index by deadline against a Date taken when
 * the adapter was built. Colors are read from resources once in the constructor and shared by
 * every row, and bindAddressType applies the business or residential color.
 */
package com.miretor.wingdriver.ui.order;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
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

import app.util.ChildBindingAdapter;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.List;

public class CompletedOrderListAdapter extends ChildBindingAdapter<OrderItem> {

    /**
     * Fill colors for the index circle: default, deadline today, and deadline passed.
     */
    public final int indexActiveColor;
    public final int indexDefaultColor;
    public final int indexUrgentColor;

    /**
     * Used for both the address type label and the order type label.
     */
    public final int bussinesAddressTypeColor;
    public final int residentialAddressTypeColor;

    public LayoutInflater layoutInflater;
    /**
     * Set once in the constructor, so a long-lived adapter compares deadlines against its creation
     * time and not the moment a row is drawn.
     */
    public Date today;

    public CompletedOrderListAdapter(Activity activity, List<OrderItem> objects, LayoutInflater layoutInflater) {
        super(layoutInflater, R.layout.completed_order_item);
        this.layoutInflater = layoutInflater;
        setItems(objects);
        today = new Date();

        bussinesAddressTypeColor         = ContextCompat.getColor(activity, R.color.material_amber_800);
        residentialAddressTypeColor = ContextCompat.getColor(activity, R.color.material_green_600);
        indexDefaultColor = ContextCompat.getColor(activity, R.color.index_default);
        indexActiveColor = ContextCompat.getColor(activity, R.color.index_active);
        indexUrgentColor = ContextCompat.getColor(activity, R.color.material_red_500);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.completed_order_item, parent, false);

            holder = new ViewHolder();
            holder.tvIndex = convertView.findViewById(R.id.tv_index);
            holder.tvOrderStatus = convertView.findViewById(R.id.tvOrderStatus);
            holder.tvOrderNumber2 = convertView.findViewById(R.id.tvOrderNumber2);
            holder.layoutNumber2 = convertView.findViewById(R.id.layoutNumber2);
            holder.tvAddressName = convertView.findViewById(R.id.tvAddressName);
            holder.tvAddressType = convertView.findViewById(R.id.tv_address_type);
            // Keeps the layout's original text colors so that a reused row can be reset to them
            // before binding.
            holder.addressTypeDefaultColors = holder.tvAddressType.getTextColors();
            holder.tvOrderType = convertView.findViewById(R.id.tv_order_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderItem order = getItem(position);

        holder.tvOrderNumber2.setText(order.getOrderNumber());

        // Reset first because a recycled view still carries the previous row's label and color,
        // and the two pickup branches below set only the text, never the color.
        holder.tvAddressType.setText(null);
        holder.tvAddressType.setTextColor(holder.addressTypeDefaultColors);
        // The first two branches both read getLocation(true) and show the type without coloring
        // it. An order of type PICKUP takes the first branch even when its status is not a pickup
        // status. Only the last branch uses getLocation(false) and bindAddressType.
        if (OrderType.PICKUP.equals(order.getOrderType())) {
            Location location = order.getLocation(true);
            holder.tvAddressName.setText(location.getAddress());
            if (location.getAddressType() != null) {
                holder.tvAddressType.setText(location.getAddressType().getStringRes());

            }
        }  else if (OrderStatus.isPickup(order.getStatus())) {
            Location location = order.getLocation(true);
            holder.tvAddressName.setText(location.getAddress());
            if (location.getAddressType() != null) {
                holder.tvAddressType.setText(location.getAddressType().getStringRes());
            }
        } else {
            Location location = order.getLocation(false);
            holder.tvAddressName.setText(location.getAddress());
            bindAddressType(holder, location.getAddressType());
        }

        holder.tvOrderStatus.setText(OrderStatus.getName(holder.tvOrderStatus.getContext(), order.getStatus()));

        // Positions start at zero, so the first row shows 1.
        holder.tvIndex.setText(String.valueOf(position + 1));
        // Example with today taken at 10:00: a deadline at 09:00 the same day is before today and
        // gets the urgent color. One at 18:00 the same day gets the active color, and a null or
        // later-day deadline gets the default.
        if (order.getDeadlineTime() != null && order.getDeadlineTime().before(today)) {
            holder.tvIndex.setSolidColor(indexUrgentColor);
        } else if (order.getDeadlineTime() != null && org.apache.commons.lang3.time.DateUtils.isSameDay(order.getDeadlineTime(), today)) {
            holder.tvIndex.setSolidColor(indexActiveColor);
        } else {
            holder.tvIndex.setSolidColor(indexDefaultColor);
        }

        // The order type label follows the status alone, so an order of type PICKUP whose status
        // is not a pickup status is labeled as a delivery.
        if (OrderStatus.isPickup(order.getStatus())) {
            holder.tvOrderType.setTextColor(residentialAddressTypeColor);
            holder.tvOrderType.setText(R.string.nav_pickup);
        } else {
            holder.tvOrderType.setTextColor(bussinesAddressTypeColor);
            holder.tvOrderType.setText(R.string.nav_delivery);
        }

        return convertView;
    }

    public final void bindAddressType(ViewHolder holder, AddressType addressType) {
        // A null type leaves the label empty with the default colors set in getView, and any
        // non-business type gets the residential color.
        if (addressType != null) {
            holder.tvAddressType.setText(addressType.getStringRes());
            if (addressType.equals(AddressType.BUSINESS)) {
                holder.tvAddressType.setTextColor(bussinesAddressTypeColor);
            } else {
                holder.tvAddressType.setTextColor(residentialAddressTypeColor);
            }
        }
    }


    @Override
    public void fillItem(int position, OrderItem item) {

    }

    @Override
    public int[] getChildIds() {
        // Reports image_status as the child view id to the ChildBindingAdapter base.
        return new int[] { R.id.image_status };
    }

    /**
     * Holds one row's views. getView fills it with findViewById, and the annotations let the
     * matching binding class fill it by id.
     */
    public static class ViewHolder {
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

        public ColorStateList addressTypeDefaultColors;

    }
}
