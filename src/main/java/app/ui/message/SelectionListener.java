/*
 * A callback for selecting and deselecting list items by position.
 */
package app.ui.message;

public interface SelectionListener<P> {
    public boolean onItemSelected(int position, P p);
    public void onItemDeselected(int position);
}
