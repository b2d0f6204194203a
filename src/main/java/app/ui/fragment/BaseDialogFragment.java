/*
 * A dialog fragment base that ties a ThirtyInch presenter to a layout and routes progress, error
 * and message calls to the hosting context. The host is captured as listener in onAttach only if
 * it implements ProgressView, and it is dropped in onDetach, so the forwarding methods work only
 * between those two callbacks. onCreate restores the fields and presenter state that
 * onSaveInstanceState wrote. onCreateView inflates and binds the subclass layout, and
 * onViewCreated then hands the bound view to initViews.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evernote.android.state.StateSaver;
import com.sld.driver.R;

import app.ui.message.ProgressView;
import app.ui.message.presenter.RequestPresenter;

public abstract class BaseDialogFragment<V extends ProgressView, P extends RequestPresenter<V>>
        extends net.grandcentrix.thirtyinch.TiDialogFragment<P, V> implements ProgressView {

    /**
     * Host context as a ProgressView; it is null before onAttach, after onDetach, or when the host
     * does not implement ProgressView.
     */
    public ProgressView listener;
    public Unbinder unbinder;

    @Override public void onVisibilityChanged(boolean b, Bundle bundle) {

    }

    @Override
    public void hideLoading(int msg) {
        // Forwards without a null check, so callers must only use these methods while attached to
        // a ProgressView host.
        listener.hideLoading(msg);
    }

    @Override
    public void showLoading(int msg) {
        listener.showLoading(msg);
    }

    @Override
    public void showError(int title, int message) {
        listener.showError(title, message);
    }

    @Override
    public void showErrorMessage(int messageRes) {

    }

    @Override
    public void showMessage(String message) {
        listener.showMessage(message);
    }

    @Override public void onUnauthorized() {
        listener.onUnauthorized();
    }

    public abstract int getLayoutResId();

    @Override
    public void onRefresh() {

    }

    /**
     * When true, dismiss goes through dismissAllowingStateLoss instead of the state-checked
     * dismiss.
     */
    public boolean stateSaved = false;

    @Override public void dismiss() {
        if (stateSaved) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void showAlert(String message, String alertType) {
        listener.showAlert(message, alertType);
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
        // The style must be set here, before onCreateDialog builds the dialog, to take effect; it
        // removes the title area and applies the light dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeLight);
        // An empty bundle is treated like none, so restore runs only when onSaveInstanceState
        // actually wrote something; StateSaver fields are restored before the presenter's state.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            StateSaver.restoreInstanceState(this, savedInstanceState);
            getPresenter().restoreState(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A zero id falls back to the superclass view, in which case nothing is bound and unbinder
        // is not set.
        if (getLayoutResId() != 0) {
            // Inflate the layout with a themed copy of the inflater
            View rootView = inflater.cloneInContext(new androidx.appcompat.view.ContextThemeWrapper(getContext(),
                    getContext().getTheme()))
                    .inflate(getLayoutResId(), container, false);
            // The Unbinder is kept so onDestroyView can release the bound view references.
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
        getPresenter().saveState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so subclasses receive views that ButterKnife has already bound.
        initViews(view, savedInstanceState);
    }
}
