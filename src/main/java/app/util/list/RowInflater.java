/*
 * Base for list rows. The constructor binds the row's views and wires click and long-click
 * handlers. Those handlers look up the owner adapter's listener at click time, so a listener set
 * after rows exist still gets the events. Subclasses fill the row in bind, and inflate builds the
 * row view for the adapter.
 */
package app.util.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an ItemListAdapter: binds one item, and hands clicks and long clicks on the row to the
 * adapter's item click listener with the row's position and item.
 */
public abstract class RowInflater<T> extends RecyclerView.ViewHolder {

    public interface ItemClickListener<T> {
        void onItemClick(int position, View view, T item);

        void onItemLongClick(int position, View view, T item);
    }

    public final ItemListAdapter ownerAdapter;

    public RowInflater(View itemView, ItemListAdapter ownerAdapter) {
        super(itemView);
        this.ownerAdapter = ownerAdapter;
        // Binds the row's @BindView fields before the subclass constructor uses them.
        butterknife.ButterKnife.bind(this, itemView);
        // The position is read at click time. NO_POSITION, seen while a row is being removed or
        // laid out again, drops the click instead of reporting a stale item.
        itemView.setOnClickListener(v -> {
            ItemClickListener listener = listener();
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, v, ownerAdapter.getItem(position));
            }
        });
        itemView.setOnLongClickListener(v -> {
            ItemClickListener listener = listener();
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(position, v, ownerAdapter.getItem(position));
                // Returns true only when a listener took the long click; otherwise the platform's
                // default long-click handling goes on.
                return true;
            }
            return false;
        });
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private ItemClickListener listener() {
        // A null adapter or a null listener makes both click handlers do nothing.
        return ownerAdapter == null ? null : ownerAdapter.getItemClickListener();
    }

    /**
     * Shows the item in the row; rows override it.
     */
    public void bind(T item) {
    }
}
