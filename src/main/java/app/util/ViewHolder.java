package app.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Caches child views by their position in the id array, not by view id.
 */
public class ViewHolder {
	private static final NumberFormat INTEGER_FORMAT = NumberFormat.getIntegerInstance();
	public View[] views;

	/**
	 * a helper method implementing the tag pattern for views: finds the given
	 * child views and stores them as the view's tag
	 * 
	 * @param convertView
	 *            the view whose children to find
	 * 
	 * @param idsToFind
	 *            a list of ids to find e.g. R.id.text1.
	 * 
	 * @return the view to be used
	 */
	public View bindViews(View convertView, int[] idsToFind) {
		// An entry stays null when its id is not found under convertView.
		final View[] views = new View[idsToFind.length];
		for (int i = 0; i < idsToFind.length; i++) {
			views[i] = convertView.findViewById(idsToFind[i]);
		}

		// The array is kept as the tag so restoreViews can reuse it for a recycled view.
		convertView.setTag(views);
		this.views = views;
		return convertView;
	}

	public View[] getViewsTag(View convertView) {
		return ((View[]) convertView.getTag());
	}

	/**
	 * Despite its name, mId is an index into the order of idsToFind.
	 */
	public ImageView getImageView(int mId) {
		return (ImageView) views[mId];
	}

	/**
	 * This is an unchecked cast, so a wrong type fails at the caller's assignment.
	 */
	public <V extends View> V getView(int index) {
		return (V) views[index];
	}

	public CompoundButton setCheckedView(int mId, boolean checked) {
		CompoundButton checkable = getView(mId);
		checkable.setChecked(checked);
		return checkable;
	}

	public TextView getTextView(int index) {
		return (TextView) views[index];
	}

	/**
	 * @param textId
	 *            the index of the text view whose text to set
	 * @param text
	 *            the text to set
	 */
	public TextView setTextById(int textId, CharSequence text) {
		TextView tv = getTextView(textId);
		tv.setText(text);
		return tv;
	}

	/**
	 * The view must have been through bindViews; any other tag type throws ClassCastException.
	 */
	public void restoreViews(View convertView) {
		views = getViewsTag(convertView);
	}

}
