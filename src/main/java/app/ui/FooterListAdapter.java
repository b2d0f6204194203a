/*
 * Presents a wrapped adapter's rows followed by footer views as one list: positions below
 * wrapped.getCount() go to the wrapped adapter, and later ones index the footer list in the order
 * the footers were added. Footer positions report no item, id -1, an ignored view type and
 * disabled.
 */
package app.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows footer views after its rows; footers can be added and removed
 * while the list is shown.
 */
public class FooterListAdapter<E extends BaseAdapter> extends BaseAdapter {
    private final ListView listView;
    private final E wrapped;
    private final List<View> footers = new ArrayList<>();

    public FooterListAdapter(ListView listView, E wrapped) {
        this.listView = listView;
        this.wrapped = wrapped;
        // Re-raising the wrapped adapter's notifications keeps the ListView's count current when
        // rows change, not only when footers do.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public E getWrappedAdapter() {
        return wrapped;
    }

    public ListView getListView() {
        return listView;
    }

    public FooterListAdapter<E> addFooter(View view) {
        // A view already listed is not added again, so each footer appears once; this is returned
        // either way for chaining.
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
        return this;
    }

    public boolean removeFooter(View view) {
        // Nothing is notified when the view was not a footer.
        boolean removed = footers.remove(view);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    private boolean isFooter(int position) {
        return position >= wrapped.getCount();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        return isFooter(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView does not recycle views of IGNORE_ITEM_VIEW_TYPE, so footer views are not handed
        // back as convertView, and getViewTypeCount needs no extra type for them.
        return isFooter(position) ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return footers.isEmpty() && wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isFooter(position)) {
            // With 5 wrapped rows and 2 footers the count is 7, and position 6 returns
            // footers.get(1); convertView is not used for footers.
            return footers.get(position - wrapped.getCount());
        }
        return wrapped.getView(position, convertView, parent);
    }
}
