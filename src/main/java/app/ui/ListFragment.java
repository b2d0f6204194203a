/*
 * Base fragment for a list screen fed by loader id 0. It inflates item_list, wires up a
 * swipe-refresh layout, a StateLayout, a ListView and a progress bar, and wraps the subclass's
 * ChildBindingAdapter in a FooterListAdapter. onActivityCreated starts the loader with loadFromDb
 * set to true, and later restarts go through startLoader with optional forceRefresh and loadFromDb
 * flags. onLoadFinished either reports an error or passes the list to setItems, which updates the
 * adapter and lets updateState switch between progress, list and empty views.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miretor.wingdriver.utility.StateLayout;
import com.sld.driver.R;

import app.util.ChildBindingAdapter;
import app.util.MessageUtils;
import app.util.SafeAccountLoader;
import app.util.SafeDataLoader;
import app.util.ViewUtils;

import java.util.Collections;
import java.util.List;

public abstract class ListFragment<E> extends BaseFragment implements LoaderManager.LoaderCallbacks<List<E>>,
        View.OnClickListener {
    /**
     * Bundle key that forceRefresh and forceRefreshFromDb set to true next to the loadFromDb key.
     */
    public static final String FORCE_REFRESH = "forceRefresh";
    public TextView emptyTextView;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    /**
     * setItems replaces this reference instead of copying the list into it.
     */
    public List<E> items = Collections.emptyList();
    public StateLayout stateLayout;
    /**
     * True while content is showing (the list, or the empty view when there are no items) and
     * false while the progress bar shows; onDestroyView resets it to false.
     */
    public boolean loadingState;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;

    public void reload() {
        startLoader(null);
    }

    /**
     * Does nothing when the fragment is not attached; restartLoader starts a new load for id 0
     * with these args, and reload passes null, so no refresh flags are set.
     */
    public final void startLoader(Bundle args) {
        if (!isAttached()) return;
        LoaderManager.getInstance(this).restartLoader(0, args, this);
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * The list is emptied first, then false switches to the progress bar, and then the loader
     * restarts.
     */
    public void clearAndReload() {
        items.clear();
        setLoadingState(false);
        reload();
    }

    public ListFragment<E> setEmptyText(int resId) {
        if (stateLayout != null) {
            stateLayout.setEmptyText(resId);
        }
        return this;
    }

    public ListFragment<E> setLoadingState(boolean loadingState) {
        updateState(loadingState, true);
        return this;
    }

    // true shows the list (or the empty view when there are no items), false shows the progress bar
    public ListFragment<E> updateState(boolean loadingState, boolean animate) {
        if (!isAttached()) return this;
        // When the state is the same as before and content is showing, the list or empty view is
        // chosen again from items without animation, so a changed item count still switches views;
        // in the progress state nothing changes.
        if (loadingState == this.loadingState) {
            if (loadingState) {
                if (items.isEmpty()) {
                    hideView(listView);
                    showView(emptyLayout);
                    hideView(progressBar);
                } else {
                    hideView(emptyLayout);
                    showView(listView);
                    hideView(progressBar);
                }
            }
            return this;
        }
        // For example, going from false to true with 3 items hides the progress bar, the empty
        // layout and the StateLayout and fades in the list; with 0 items, the StateLayout and the
        // empty layout are shown instead.
        this.loadingState = loadingState;
        if (!loadingState) {
            hideView(listView);
            hideView(emptyLayout);
            animateView(progressBar, animate);
            showView(progressBar);
        } else if (!items.isEmpty()) {
            hideView(progressBar);
            hideView(emptyLayout);
            hideView(stateLayout);
            animateView(listView, animate);
            showView(listView);
        } else {
            hideView(progressBar);
            hideView(listView);
            showView(stateLayout);
            animateView(emptyLayout, animate);
            showView(emptyLayout);
        }
        ;
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public final ListFragment<E> hideView(View view) {
        ViewUtils.setGone(view, true);
        return this;
    }

    /**
     * Fades the view in with the platform fade_in animation, or clears any running animation when
     * animate is false; a null view is ignored.
     */
    public final ListFragment<E> animateView(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    public final ListFragment<E> showView(View view) {
        ViewUtils.setGone(view, false);
        return this;
    }

    public void onRefresh() {

    }

    public void showError(final Exception e, final int errorRes) {
        // A resource id of zero or less means no message is shown, and so does a detached
        // activity.
        if (errorRes <= 0 || getActivity() == null) {
            return;
        }

        // The message is posted to the UI thread, so this method can be called from any thread.
        getActivity().runOnUiThread(
                () -> MessageUtils.showExceptionRes(getActivity(), e, errorRes));
    }

    public void showLoadingIfResumed() {
        // isResumed decides the animation: a fragment that is not resumed yet switches views at
        // once.
        updateState(true, isResumed());
    }

    public void attachAdapter(Activity activity, ListView listView) {
        listView.setAdapter(buildAdapter());
    }

    public FooterListAdapter<ChildBindingAdapter<E>> buildAdapter() {
        // The subclass adapter gets the current items list and is wrapped together with the list
        // widget; getAdapter later casts the ListView's adapter back to this wrapper type.
        ChildBindingAdapter<E> wrapped = createAdapter(items);
        return new FooterListAdapter<>(getListWidget(), wrapped);
    }

    public abstract ChildBindingAdapter<E> createAdapter(List<E> items);

    public FooterListAdapter<ChildBindingAdapter<E>> getAdapter() {
        // Returns null once onDestroyView has cleared listView.
        return listView != null ? (FooterListAdapter<ChildBindingAdapter<E>>) listView.getAdapter()
                : null;
    }

    /**
     * Always asks for a database load together with the refresh; forceRefreshFromDb below lets the
     * caller choose.
     */
    public void forceRefresh() {
        Bundle data = new Bundle();
        data.putBoolean(FORCE_REFRESH, true);
        data.putBoolean("loadFromDb", true);
        startLoader(data);
    }

    public void forceRefreshFromDb(boolean fromDb) {
        Bundle data = new Bundle();
        data.putBoolean(FORCE_REFRESH, true);
        data.putBoolean("loadFromDb", fromDb);
        startLoader(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items kept from before this view was created are shown at once, without animation,
        // before the loader delivers anything.
        if (!items.isEmpty()) {
            updateState(true, false);
        }
        Bundle data = new Bundle();
        data.putBoolean("loadFromDb", true);
        // initLoader reuses an existing loader with id 0, so these args take effect only when that
        // loader is first created.
        LoaderManager.getInstance(this).initLoader(0, data, this);
    }

    @Override
    public void onClick(View v) {
        // The StateLayout's reload listener is this fragment, so a reload tap clears the list and
        // loads again.
        clearAndReload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Resetting loadingState lets the next view start in the progress state, and the views are
        // dropped so the fragment doesn't hold on to views that are gone.
        loadingState = false;
        emptyTextView = null;
        progressBar = null;
        listView = null;
        stateLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // item_list must contain the refresh layout and the StateLayout, because both are used
        // here without a null check.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_listview_refresh);
        if (isRefreshEnabled()) {
            swipeRefreshLayout.setOnRefreshListener(ListFragment.this::onRefresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_dialer_high);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        stateLayout = (StateLayout)view.findViewById( R.id.stateLayout);
        stateLayout.setOnReloadListener(ListFragment.this);

        listView = (ListView) view.findViewById(android.R.id.list);
        getListWidget().setOnItemClickListener((parent, view1, position, id) -> {
            onItemClick((ListView) parent, view1, position, id);
        });

        getListWidget().setOnItemLongClickListener((parent, view1, position, id) -> {
            return onItemLongClick((ListView) parent, view1, position, id);
        });
        progressBar = (ProgressBar)view.findViewById(R.id.pb_loading);
        emptyTextView = (TextView)view.findViewById(android.R.id.empty);
        // The platform empty TextView stays hidden; emptyLayout and the StateLayout show the empty
        // state instead.
        ViewUtils.setGone(emptyTextView, true);
        emptyLayout = (LinearLayout)view.findViewById(R.id.emptyLayout);

        // The adapter is attached last, after listView has been assigned, because buildAdapter
        // reads getListWidget().
        attachAdapter(getActivity(), getListWidget());
    }

    public ListView getListWidget() {
        return listView;
    }

    @Override
    public void onLoadFinished(Loader<List<E>> b, List<E> data) {
        // Loads that finish after the fragment has detached are ignored.
        if (!isAttached()) return;
        final Exception e = getExceptionFrom(b);
        if (e != null) {
            final int errorRes = getErrorStringRes(e);
            showError(e, getErrorStringRes(e));
            // Errors other than no connection clear the list and show the empty view; with no
            // connection the current items stay.
            if (errorRes != R.string.no_internet_con) {
                setItems(Collections.<E>emptyList(), true);
            }
            return;
        }
        // On success the loader's list becomes the shown items.
        setItems(data, true);
    }

    public abstract int getErrorStringRes(Exception e);

    public void setItems(List<E> items, boolean animate) {
        if (!isAttached()) return;
        this.items = items;
        ((ChildBindingAdapter<E>)getAdapter().getWrappedAdapter()).setItems(items);
        // showLoadingIfResumed calls updateState(true), which shows the list or the empty view for
        // the new items, and then any swipe-refresh spinner is stopped.
        showLoadingIfResumed();
        setRefreshing(false);
    }

    public void onItemClick(ListView parent, View view1, int position, long id) {
    }

    public boolean onItemLongClick(ListView parent, View view1, int position, long id) {
        return false;
    }

    @Override
    public void onLoaderReset(Loader<List<E>> b) {
    }

    public Exception getExceptionFrom(Loader<List<E>> b) {
        // Only these two loader types carry an exception; any other loader is always treated as a
        // success.
        if (b instanceof SafeDataLoader) {
            return  ((SafeDataLoader)b).getException();
        } else if (b instanceof SafeAccountLoader) {
            return  ((SafeAccountLoader)b).getException();
        }
        return null;
    }
}
