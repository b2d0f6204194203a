/*
 * A list adapter for AdapterView widgets that inflates one row layout per new row and has the base
 * adapter bind a fixed set of child view ids once. On every getView call, recycleView and then
 * fillItem refresh those children for the current item. A reused convertView skips inflation and
 * child binding.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class ChildBindingAdapter<V> extends BaseViewAdapter {
    public final int layout;
    public final int[] children;
    public final LayoutInflater inflater;
    public List<V> items;

    public abstract void fillItem(int position, V item);
    public abstract int[] getChildIds();

    public ChildBindingAdapter(LayoutInflater inflater, int layout) {
        this.inflater = inflater;
        this.layout = layout;
        this.items = Collections.emptyList();
        // getChildIds runs inside this constructor, before subclass field initializers, so it must
        // not rely on subclass state; null means no children.
        int[] extraIds = getChildIds();
        this.children = extraIds != null ? extraIds : new int[0];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public V getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so equal items share an id.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layout, null);
            bindChildViews(view);
        }
        bindItemView(position, view, getItem(position));
        return view;
    }

    public View bindChildViews(View view) {
        super.bindView(view, children);
        return view;
    }

    public void setItems(List<V> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    public void bindItemView(int position, View view,  V item) {
        recycleView(view);
        fillItem(position, item);
    }
}
