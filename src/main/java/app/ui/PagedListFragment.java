/*
 * Adds page-by-page loading through a ResourcePager to the list fragment. Each loader run calls
 * pager.next with the loader args and returns pager.getResources(). Scrolling reaches the next
 * page once the last visible position passes the pager size. A LoadingFooter shows while the pager
 * has more and the network is connected. The pager is created in onCreate and replaced in
 * clearAndReload, and both refresh methods clear it before restarting the loader.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.loader.content.Loader;

import com.miretor.wingdriver.data.ResourcePager;

import app.util.DeviceUtils;
import app.util.SafeAccountLoader;

import java.util.List;

public abstract class PagedListFragment<E> extends ListFragment<E> implements AbsListView.OnScrollListener {
    public ResourcePager<E> pager;
    public LoadingFooter loadingIndicator;

    @Override
    public Loader<List<E>> onCreateLoader(int id, final Bundle args) {
        return new SafeAccountLoader<List<E>>(getActivity(), items) {
            @Override
            public List<E> loadData() throws Exception {
                // args is the bundle passed to startLoader, so the forceRefresh and loadFromDb
                // flags reach the pager; a plain reload passes null.
                pager.next(args);
                return pager.getResources();
            }
        };
    }

    public abstract int getLoadingTextRes();

    public abstract ResourcePager<E> createPager();

    @Override
    public void clearAndReload() {
        // The old pager is reset before a new one replaces it; super then empties the items and
        // restarts the loader.
        pager.reset();
        pager = createPager();
        super.clearAndReload();
    }

    public final void loadNextPage() {
        reload();
    }

    @Override
    public void attachAdapter(Activity activity, ListView listView) {
        super.attachAdapter(activity, listView);
        loadingIndicator = new LoadingFooter(activity, getLoadingTextRes());
        // Has to follow super.attachAdapter, since getAdapter returns the wrapper that call just
        // set, and attaching shows the footer from the start.
        loadingIndicator.attach(getAdapter());
    }

    @Override
    public void forceRefresh() {
        pager.clear();
        super.forceRefresh();
    }

    @Override
    public void forceRefreshFromDb(boolean fromDb) {
        pager.clear();
        super.forceRefreshFromDb(fromDb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = createPager();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A next page loads only when the fragment is attached, the pager has more, no loader is
        // running, and the last visible position has reached the pager size. For example, with
        // pager.size() at 20, a last visible position of 19 does nothing, while 20 or more loads
        // the next page.
        if (!isAttached()) return;
        if (!pager.hasMore()) {
            return;
        }
        if (getLoaderManager().hasRunningLoaders()) {
            return;
        }
        if (listView != null && listView.getLastVisiblePosition() >= pager.size()) {
            loadNextPage();
        }
    }

    @Override
    public void onLoadFinished(Loader<List<E>> b, List<E> data) {
        // When offline, the footer is hidden even if the pager still has more pages.
        if (DeviceUtils.isNetworkConnected()) {
            loadingIndicator.setShowing(pager.hasMore());
        } else {
            loadingIndicator.setShowing(false);
        }
        super.onLoadFinished(b, data);
    }

    @Override
    public void setItems(List<E> items, boolean animate) {
        // Repeated here so that every setItems call, not only a loader result, updates the footer.
        if (DeviceUtils.isNetworkConnected()) {
            loadingIndicator.setShowing(pager.hasMore());
        } else {
            loadingIndicator.setShowing(false);
        }
        super.setItems(items, animate);
    }
}
