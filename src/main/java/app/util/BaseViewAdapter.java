/*
 * Adapter base whose helpers forward each view lookup, text or checked-state update and recycle
 * request to one ViewHolder instance held for the adapter's lifetime.
 */
package app.util;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *   Adapter that delegates view lookups to a ViewHolder.
 */
public abstract class BaseViewAdapter extends BaseAdapter {

	public final ViewHolder delegate = new ViewHolder();

	public ImageView getImageView(final int viewId) {
		return delegate.getImageView(viewId);
	}

	/**
	 * Returns the same convertView it was given after the holder binds the ids in viewIdMap, so it
	 * can be returned directly from getView.
	 */
	public View bindView(final View convertView, final int[] viewIdMap) {
		delegate.bindViews(convertView, viewIdMap);
		return convertView;
	}

	public CompoundButton setCheckedAt(int viewId, boolean mark) {
		return delegate.setCheckedView(viewId, mark);
	}

	public void recycleView(View view) {
		delegate.restoreViews(view);
	}

	public TextView setTextAt(int ViewId, CharSequence text){
		return delegate.setTextById(ViewId, text);
	}

	public TextView getTextView(final int viewId) {
		return delegate.getTextView(viewId);
	}
}
