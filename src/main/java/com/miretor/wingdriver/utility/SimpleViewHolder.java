/*
 * A list row holder whose single title view, bound by ButterKnife, shows the item's toString text,
 * so a null item throws in bind.
 */
package com.miretor.wingdriver.utility;

import android.view.View;

import butterknife.BindView;
import com.sld.driver.R;

import app.util.list.ItemListAdapter;
import app.util.list.RowInflater;

public class SimpleViewHolder<O> extends RowInflater<O> {
    @BindView(R.id.title)
    public FontTextView title;

    public SimpleViewHolder (View view, ItemListAdapter owner) {
        super (view, owner);
    }

    public void bind( O item) {
        title.setText(item.toString());
    }

}
