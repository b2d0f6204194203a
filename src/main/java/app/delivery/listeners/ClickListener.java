/*
 * Adapts the onClick and onLongClick names to ItemClickListener. Implementers write only the two
 * abstract methods, and the default methods forward each item callback unchanged with the same
 * view and position.
 */
package app.delivery.listeners;

import android.view.View;

/**
 * Row click callbacks under the names the reason dialog uses; RecyclerItemClickListener reaches
 * them as an ItemClickListener.
 */
public interface ClickListener extends ItemClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);

    @Override
    default void onItemClick(View view, int position) {
        onClick(view, position);
    }

    @Override
    default void onItemLongClick(View view, int position) {
        onLongClick(view, position);
    }
}
