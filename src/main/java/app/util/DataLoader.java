package app.util;

import android.content.Context;

/**
 * A loader that provides data.
 * 
 *
 * @param <D> data class
 */
public abstract class DataLoader<D> extends d.q.b.a<D> {
	public D data;

	public DataLoader(Context context) {
		super(context);
	}

	@Override
	public void f(D data) {
		if (k()) {
			return;
		}

		// Keep the delivered data so it can be handed out again later
		this.data = data;

		super.f(data);
	}

	@Override
	public void p() {
		super.p();

		r();

		// Cleared last, so a later q() finds data null and calls h().
		data = null;
	}

	@Override
	public void q() {
		// Hand out the cached data first, then load again if needed
		if (data != null) {
			f(data);
		}

		// h() also runs after cached data is handed out whenever x() holds.
		if (x() || data == null) {
			h();
		}
	}

	@Override
	public void r() {
		b();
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
