/*
 * Binds DriverInfo objects to a RecyclerView using Android's built-in two-line row.
 * onCreateViewHolder inflates a row and caches its two text views in a holder, and
 * onBindViewHolder fills them for the driver at a given position.
 */
package app.delivery.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.data.DriverInfo;

import java.util.List;

/**
 * Rows of DriverListDialog: each driver's name over its courier company. The list is the
 * dialog's own, so its notifyDataSetChanged calls show what it added.
 */
public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.DriverViewHolder> {

    private final LayoutInflater inflater;
    private final List<DriverInfo> drivers;

    public DriverAdapter(Context context, List<DriverInfo> drivers) {
        this.inflater = LayoutInflater.from(context);
        this.drivers = drivers;
    }

    @Override
    public DriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds the row to the parent itself, so it must not be attached here.
        return new DriverViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(DriverViewHolder holder, int position) {
        // RecyclerView passes positions below getItemCount, which is the list's current size.
        DriverInfo driver = drivers.get(position);
        holder.name.setText(driver.getDrivername());
        holder.company.setText(driver.getCourierCompanyName());
    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }

    static class DriverViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding a recycled row skips findViewById.
         */
        final TextView name;
        final TextView company;

        DriverViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            company = itemView.findViewById(android.R.id.text2);
        }
    }
}
