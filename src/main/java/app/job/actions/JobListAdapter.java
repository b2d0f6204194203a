/*
 * Builds the rows of a job list, one row per OrderItem, and keeps them current while the list is
 * on screen. getView inflates a row only when no recycled view is given, caches its TextViews in a
 * ViewHolder stored as the view's tag, then fills the row from the order and its optional
 * Location. Rows share the inflater and activity set in the constructor. The activity supplies
 * strings and resources and tells the repeating Handler task when to stop. That task calls
 * notifyDataSetChanged on each run, so getView runs again and the countdown text and its color are
 * recomputed.
 */
package app.job.actions;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.sld.driver.R;

import app.util.ChildBindingAdapter;
import app.util.DateUtils;
import app.util.FontUtils;

import java.util.List;

/**
 * Adapter representing a list of jobs.
 */
public class JobListAdapter extends ChildBindingAdapter<OrderItem> {

    /**
     * Used by getView to inflate rows that are not recycled.
     */
    public LayoutInflater layoutInflater;
    /**
     * Source of strings and resources for each row, and checked by the refresh task so it stops
     * reposting once this activity is destroyed.
     */
    public Activity activity;

    public JobListAdapter(Activity activity, List<OrderItem> items, LayoutInflater inflater) {
        super(inflater, R.layout.job_list_item_view_new);
        this.layoutInflater = inflater;
        this.activity = activity;
        setItems(items);
        // A Handler built without a Looper argument uses the looper of the constructing thread, so
        // the refresh task runs on that thread.
        final Handler handler = new Handler();
        // redraw the list every minute so the deadline texts stay current
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                // Reposts itself with the same delay, so after the first run it repeats every
                // 60000 ms until the activity that shows the list is destroyed.
                if (!activity.isDestroyed()) {
                    handler.postDelayed(this, 60000);
                }
            }
        };

        // Starts the cycle: the first redraw comes 60000 ms after construction, not at once.
        handler.postDelayed(runnable, 60000);
    }




    @Override
    public void setItems(List<OrderItem> items) {
        super.setItems(items);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The third argument is false, so the row is not attached to the parent here; the
            // ListView adds it itself.
            convertView = layoutInflater.inflate(R.layout.job_list_item_view_new, parent, false);
            holder      = new ViewHolder();

            holder.counterText       = convertView.findViewById(R.id.tv_counter_job);
            holder.addressTypeText   = convertView.findViewById(R.id.tvAddressType);
            holder.statusText        = convertView.findViewById(R.id.tvJobStatus);
            holder.addressNameText   = convertView.findViewById(R.id.tvAddressName);
            holder.jobNumberTitleText = convertView.findViewById(R.id.tvJobNumberTitle);
            holder.jobNumberText     = convertView.findViewById(R.id.tvJobNumber);
            holder.shipTitleText     = convertView.findViewById(R.id.tvShipTitle);
            holder.shipAmountText    = convertView.findViewById(R.id.tvShipAmount);
            holder.datePlacedTitleText    = convertView.findViewById(R.id.tvDatePlacedTitle1);
            holder.datePlacedText    = convertView.findViewById(R.id.tvDatePlaced1);
            holder.deadlineTitleText = convertView.findViewById(R.id.tvDeadlineTitle1);
            holder.deadlineText      = convertView.findViewById(R.id.tvDeadline1);
            holder.weightTitleText   = convertView.findViewById(R.id.tvWeightTitle1);
            holder.weightText        = convertView.findViewById(R.id.tvWeight);
            // Keeps the layout's own deadline colors before any coloring is applied, so a recycled
            // row can get them back at the reset before the deadline branch.
            holder.deadlineDefaultColors = holder.deadlineText.getTextColors();

            // set the text font to all views
            FontUtils.setTypefaceForViews("fonts/Roboto-Regular.ttf",
                    holder.addressNameText,
                    holder.counterText,
                    holder.statusText,
                    holder.jobNumberTitleText,
                    holder.jobNumberText,
                    holder.addressTypeText,
                    holder.shipTitleText,
                    holder.shipAmountText,
                    holder.datePlacedTitleText,
                    holder.datePlacedText,
                    holder.deadlineTitleText,
                    holder.deadlineText,
                    holder.weightTitleText,
                    holder.weightText);

            // Storing the holder lets recycled rows skip every findViewById lookup in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderItem order = getItem(position);

        // The location may be null; the address type and address name below both fall back when it
        // is.
        Location location = order.getLocation(true);

        // The counter is the zero-based list position, so the first row shows "0".
        holder.counterText.setText(String.valueOf(position)); // position as counter

        String defaultType =  activity.getResources().getString(R.string.business_type); // business
        // Falls back to the business type string when there is no location or it has no address
        // type; either way the result is shown in upper case.
        String addressType = location!=null && location.getAddressType()!=null ? activity.getString(location.getAddressType().getStringRes()) : defaultType;
        holder.addressTypeText.setText(addressType.toUpperCase());

        holder.statusText.setText(OrderStatus.getName(activity, order.getStatus()));

        holder.addressNameText.setText(location!=null ? location.getAddress() : "");
        holder.jobNumberText.setText(order.getOrderNumber());
        holder.shipAmountText.setText(String.valueOf(order.getOrder_count()));

        // All three deadline values are reset first because a recycled row may still hold another
        // order's text and color; an order that is neither completed nor has a deadline keeps
        // these blanks.
        holder.deadlineTitleText.setText("");
        holder.deadlineText.setText("");
        holder.deadlineText.setTextColor(holder.deadlineDefaultColors);
        // Completed orders show the delivered title and, only when a completion time exists, its
        // day and month instead of a countdown.
        if (order.getStatus() == OrderStatus.COMPLETED) {
            holder.deadlineTitleText.setText(R.string.title_Delivered);

            if(order.getCompleted()!=null){
                holder.deadlineText.setText(DateUtils.formatDayMonth(order.getCompleted()));
            }
        } else if (order.getDeadlineTime() != null) {
            holder.deadlineTitleText.setText(R.string.deadline_in);
            holder.deadlineText.setText(DateUtils.formatTimeUntil(order.getDeadlineTime()));

            // The first branch takes every result below 25, so the middle color covers 25 up to
            // but not including 45. For example, 10 and 24.5 get the first color, 30 and 44.9 the
            // middle one, and 45 or more the last.
            double result = DateUtils.percentRemaining(order.getCreatedDate(),order.getDeadlineTime());
            if(result<25){
                holder.deadlineText.setTextColor(Color.parseColor("#EF5350"));
            }else if(result>24 && result<45){
                holder.deadlineText.setTextColor(Color.parseColor("#e98c00"));
            }else{
                holder.deadlineText.setTextColor(Color.parseColor("#4ea800"));
            }
        }

        holder.datePlacedText.setText(DateUtils.formatDayMonth(order.getCreatedDate()));
        holder.weightText.setText(order.getParcelSize().getName(activity));

		return convertView;
	}

    /* For adapter optimization */
    public static class ViewHolder {
        public TextView counterText;
        public TextView addressTypeText;
        public TextView statusText;
        public TextView addressNameText;
        public TextView jobNumberTitleText;
        public TextView jobNumberText;
        public TextView shipTitleText;
        public TextView shipAmountText;
        public TextView datePlacedTitleText;
        public TextView datePlacedText;
        public TextView deadlineTitleText;
        public TextView deadlineText;
        public TextView weightTitleText;
        public TextView weightText;
        /**
         * The deadline text's original colors, used to reset them on each bind.
         */
        public ColorStateList deadlineDefaultColors;
    }

    @Override
    public int[] getChildIds() {
        return new int[] {
                R.id.image_status,
        };
    }

    @Override
    public void fillItem(int position, OrderItem item) {
    }
}
