/*
 * The ButterKnife binding lives as long as one view: it is made in onCreateView on the freshly
 * inflated layout and undone in onDestroyView, before the superclass tears the view down. The
 * framework's cancel and dismiss handling runs first, so the empty hooks that subclasses override
 * run afterwards.
 */
package app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A bottom sheet showing the subclass's layout with its views bound; cancelling and dismissing
 * are reported through onCancelled and onDismissed.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Null before the first view and after each onDestroyView.
     */
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing it makes a repeated onDestroyView without a new view do nothing.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onCancelled();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed();
    }

    public void onCancelled() {
    }

    public void onDismissed() {
    }
}
