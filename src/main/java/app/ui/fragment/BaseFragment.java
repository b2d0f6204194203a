/*
 * A fragment base for ThirtyInch presenters that forwards progress and message calls to the host,
 * guards most of those forwards against a missing host, and decides when the presenter should be
 * destroyed. instanceStateSaved is set in onSaveInstanceState and cleared in onResume.
 * isRemovingOrStateSaved reads that flag and also walks up the parent chain, and
 * isActivityFinishing combines the result with the activity's state. onDestroyView uses this so
 * the presenter survives configuration changes and state saving but is destroyed when the fragment
 * or activity is really going away. View setup through initViews happens only when an account is
 * present.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evernote.android.state.StateSaver;
import com.miretor.wingdriver.accounts.AccountUtils;

import app.ui.message.ProgressView;
import app.ui.message.presenter.RequestPresenter;

import net.grandcentrix.thirtyinch.TiFragment;

public abstract class BaseFragment<V extends ProgressView, P extends RequestPresenter<V>>
        extends TiFragment<P, V> implements ProgressView {

    public Unbinder unbinder;
    public ProgressView listener;
    /**
     * True from onSaveInstanceState until the next onResume; a removal seen while it is true does
     * not count as final.
     */
    public boolean instanceStateSaved = false;

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, Bundle savedInstanceState) {

    }

    @Override
    public void hideLoading(int msg) {
        if (listener != null) {
            listener.hideLoading(msg);
        }
    }

    @Override
    public void showLoading(int msg) {
        if (listener != null) {
            listener.showLoading(msg);
        }
    }

    @Override
    public void showError(int title, int message) {
        if (listener != null) {
            listener.showError(title, message);
        }
    }

    @Override
    public void showErrorMessage(int messageRes) {

    }

    @Override
    public void showMessage(String message) {
        if (listener != null) {
            listener.showMessage(message);
        }
    }

    @Override public void onUnauthorized() {
        // This forward and onDismiss have no null check, so they need an attached ProgressView
        // host.
        listener.onUnauthorized();
    }

    public abstract int getLayoutResId();

    @Override
    public void onRefresh() {

    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void showAlert(String message, String alertType) {
        if (listener != null) {
            listener.showAlert(message, alertType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressView) {
            listener = (ProgressView) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            StateSaver.restoreInstanceState(this, savedInstanceState);
            getPresenter().restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getLayoutResId() != 0) {
            // Inflate the layout with a themed copy of the inflater
            View rootView = inflater.cloneInContext(new androidx.appcompat.view.ContextThemeWrapper(getActivity(),
                    getActivity().getTheme()))
                    .inflate(getLayoutResId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Example: rotating the screen makes isActivityFinishing return false, so the presenter is
        // kept; removing the fragment while it is resumed returns true and destroys the presenter.
        if (isActivityFinishing()) {
            getPresenter().destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onResume() {
        super.onResume();
        instanceStateSaved = false;

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceStateSaved = true;
        StateSaver.saveInstanceState(this, outState);
        getPresenter().saveState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no first account for the activity, initViews is skipped and the bound views stay
        // uninitialised.
        if (AccountUtils.getFirstAccount(getActivity()) != null) {
            initViews(view, savedInstanceState);
        }
    }

    public boolean isViewActive() {
        // True only while the view exists and the host activity is attached and not finishing.
        return getView() != null
                && getActivity() != null
                && !getActivity().isFinishing();
    }

    public final Boolean isActivityFinishing() {
        if (getActivity() != null) {
            // A configuration change takes priority over finishing, so the presenter is never
            // destroyed during one.
            if (getActivity().isChangingConfigurations()) {
                return Boolean.FALSE;
            } else if (getActivity().isFinishing()) {
                return Boolean.TRUE;
            }
        }
        // Reached when there is no activity, or when it is neither changing configuration nor
        // finishing.
        return isRemovingOrStateSaved();
    }

    public final Boolean isRemovingOrStateSaved() {
        // Example: a child that is not itself being removed, whose parent is removed before state
        // is saved, returns true through the parent; the parent fragment, when present, must be a
        // BaseFragment or the cast fails.
        return
                (isRemoving() && !instanceStateSaved)
                        || (getParentFragment() != null
                        && ((BaseFragment) getParentFragment()).isRemovingOrStateSaved());
    }

    @Override
    public void onDismiss() {
        listener.onDismiss();
    }
}
