/*
 * Implementers must handle both tap and long press; ClickListener supplies both as defaults.
 */
package app.delivery.listeners;

import android.view.View;

/**
 * Row click callbacks of RecyclerItemClickListener: the row view and its adapter position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
