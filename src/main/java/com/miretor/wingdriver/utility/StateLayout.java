/*
 * Builds its children in code: a centred ProgressBar, and a vertical LinearLayout holding the
 * empty message and a reload button. Both start GONE. Callers call showProgress when a load begins
 * and updateState with the item count when it ends; DynamicRecyclerView makes the updateState call
 * from its adapter observer. Reload clicks are forwarded to the single listener set with
 * setOnReloadListener.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.sld.driver.R;

/**
 * Overlay of a list that shows a progress indicator while loading, and the empty text with a
 * reload button when the list has nothing; it is hidden while the list has items.
 */
public class StateLayout extends FrameLayout {
    public TextView emptyText;
    public MaterialButton reload;
    private final ProgressBar progress;
    private final LinearLayout emptyView;
    private View.OnClickListener reloadListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyText = new TextView(context);
        // The resource ids let findViewById find the message and the button inside this layout.
        emptyText.setId(R.id.empty_text);
        emptyText.setGravity(Gravity.CENTER);
        emptyView.addView(emptyText);
        reload = new MaterialButton(context);
        reload.setId(R.id.reload);
        reload.setText(R.string.reload);
        // Clicks go through onReload, so the listener can be set or replaced after construction.
        reload.setOnClickListener(v -> onReload());
        emptyView.addView(reload);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public void onReload() {
        if (reloadListener != null) {
            // The listener always receives the reload button as its view, whether the click came
            // from the button or from a direct onReload call.
            reloadListener.onClick(reload);
        }
    }

    public void setEmptyText(int resId) {
        emptyText.setText(resId);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        reloadListener = listener;
    }

    public void showProgress() {
        // Makes the overlay itself visible as well, since an earlier updateState with items will
        // have hidden it.
        setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        // Leaves the overlay's own visibility alone; only updateState hides the overlay.
        progress.setVisibility(GONE);
    }

    /**
     * Shows the empty view when count is 0, otherwise hides the whole overlay.
     */
    public void updateState(int count) {
        progress.setVisibility(GONE);
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
        // With 5 items, the empty view and the overlay both become GONE. With 0, the overlay shows
        // the empty view and no progress.
        setVisibility(count == 0 ? VISIBLE : GONE);
    }
}
