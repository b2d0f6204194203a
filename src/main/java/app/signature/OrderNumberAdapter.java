/*
 * A RecyclerView adapter that lists order items as "#number" text rows and colours each row by its
 * updated flag. addOrderNumber is the single entry point that guards against repeats: it checks a
 * separate list of numbers before appending to the shared item list, then redraws the whole list.
 * Every row uses one view type and one holder class, so binding can cast without checking.
 */
package app.signature;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.data.OrderNumberItem;
import com.sld.driver.R;

import java.util.ArrayList;
import java.util.List;

public class OrderNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public final List<OrderNumberItem> data;
    /**
     * Numbers already accepted by addOrderNumber, used only for the duplicate check; new numbers
     * go in at index 0, so their order is the reverse of data.
     */
    public final List<String> orderNumbers = new ArrayList<>();
    public final int typeColor;

    public OrderNumberAdapter(Context context, List<OrderNumberItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.typeColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_default);
    }

    /**
     * Adds an order number to this adapter's item list and notifies if an item was inserted
     *
     * @param orderNumberItem - the item to be added
     * @return true if an item was inserted, false otherwise
     */
    public boolean addOrderNumber(OrderNumberItem orderNumberItem) {
        // Items whose number is already recorded are dropped without touching data or notifying,
        // e.g. adding "A1" twice returns true and then false.
        if (orderNumbers.contains(orderNumberItem.number)) {
            return false;
        } else {
            orderNumbers.add(0, orderNumberItem.number);
        }
        data.add(orderNumberItem);
        // Redraws every row rather than just the one appended at the end.
        notifyDataSetChanged();
        return true;
    }

    public List<OrderNumberItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds OrderNumberViewHolder and
        // getItemViewType returns 0 for every position.
        OrderNumberViewHolder orderNumberViewHolder = (OrderNumberViewHolder) holder;
        OrderNumberItem item = data.get(position);
        orderNumberViewHolder.tv_name.setText(String.format("#%s", item.number));
        // There are three colour states: null gives black, true gives the text_default colour, and
        // false gives red.
        if (item.updated != null) {
            if (item.updated) {
                orderNumberViewHolder.tv_name.setTextColor(typeColor);
            } else {
                orderNumberViewHolder.tv_name.setTextColor(Color.RED);
            }
        } else {
            orderNumberViewHolder.tv_name.setTextColor(Color.BLACK);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderNumberViewHolder(inflater.inflate(R.layout.batch_order_update_list_item, parent, false));
    }

    public class OrderNumberViewHolder extends RecyclerView.ViewHolder {

        public final TextView tv_name;

        public OrderNumberViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_order_number);
        }
    }
}
