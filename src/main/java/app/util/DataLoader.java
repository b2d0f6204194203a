package app.util;

import android.content.Context;

/**
 * A loader that provides data.
 * 
 *
 * @param <D> data class
 */
public abstract class DataLoader<D> extends androidx.loader.content.AsyncTaskLoader<D> {
	public D data;

	public DataLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(D data) {
		if (isReset()) {
			return;
		}

		// Keep the delivered data so it can be handed out again later
		this.data = data;

		super.deliverResult(data);
	}

	@Override
	public void onReset() {
		super.onReset();

		onStopLoading();

		// Cleared last, so a later onStartLoading() finds data null and calls forceLoad().
		data = null;
	}

	@Override
	public void onStartLoading() {
		// Hand out the cached data first, then load again if needed
		if (data != null) {
			deliverResult(data);
		}

		// forceLoad() also runs after cached data is handed out whenever takeContentChanged() holds.
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}

	@Override
	public void onStopLoading() {
		cancelLoad();
	}

	/**
	 * Runs on the loader's worker thread; hands on to load.
	 */
	public D loadInBackground() {
		return load();
	}

	/**
	 * Produces the data; by default through compute.
	 */
	public D load() {
		return compute();
	}

	public D compute() {
		return null;
	}
}
