package com.miretor.wingdriver.utility;

import android.view.View;

import butterknife.BindView;

import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

public class SimpleViewHolder<O> extends RowInflater<O> {
    @BindView(com.sld.driver.R.id.title)
    public FontTextView title;

    public SimpleViewHolder (View view, ItemListAdapter owner) {
        super (view, owner);
    }

    /**
     * Shows the item's toString; a null item throws NullPointerException.
     */
    public void bindItem( O item) {
        title.setText(item.toString());
    }

}
