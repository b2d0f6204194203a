/*
 * A RecyclerView adapter that shows items of any type in the simple row layout. Each row's display
 * is left to SimpleViewHolder.bind, and the items and click listener are passed to
 * ItemListAdapter.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.miretor.wingdriver.utility.SimpleViewHolder;
import com.sld.driver.R;

import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

import java.util.List;

public class SimpleListAdapter<T> extends ItemListAdapter<T,SimpleViewHolder<T>,RowInflater.ItemClickListener<T>> {


    public SimpleListAdapter(List<T> items, RowInflater.ItemClickListener<T> listener) {
        super(items, listener);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        T item = getItem(position);
        holder.bind(item);
    }

    @Override
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.simple_row_item);
        return new SimpleViewHolder<>(view,this);
    }
}
