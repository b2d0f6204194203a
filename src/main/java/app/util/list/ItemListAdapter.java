/*
 * Owns a mutable item list and tells RecyclerView of each change: replacing or clearing notifies
 * the whole set, appending only the inserted range. The click listener and animation flag are only
 * stored and returned; nothing here reads them.
 */
package app.util.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with one click listener for its rows.
 */
public abstract class ItemListAdapter<T, VH extends RowInflater<T>, L extends RowInflater.ItemClickListener<T>>
        extends RecyclerView.Adapter<VH> {

    private final List<T> items;
    private L itemClickListener;
    private boolean animationsEnabled = true;

    public ItemListAdapter(List<T> items, L itemClickListener) {
        // A null list becomes an empty ArrayList; any other list is used as is, so it must allow
        // clear and addAll, and changes here show in the caller's list.
        this.items = items != null ? items : new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        // Passing the adapter's own list skips the clear, which would empty it before addAll read
        // from it; the change is still notified.
        if (newItems != items) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        int start = items.size();
        items.addAll(newItems);
        // With 3 items, adding 2 notifies positions 3 and 4; newItems must not be null.
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of the item (matched by equals); nothing when the item is not listed.
     */
    public void updateItem(T item) {
        int position = items.indexOf(item);
        if (position > -1) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public L getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(L itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isAnimationsEnabled() {
        return animationsEnabled;
    }

    public void setAnimationsEnabled(boolean animationsEnabled) {
        this.animationsEnabled = animationsEnabled;
    }
}
