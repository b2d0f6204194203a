/*
 * Shows a title and message in place, hides itself when clicked, and reports each change of
 * visibility to an optional listener. MessageDialogView_ViewBinding binds the fields in
 * onFinishInflate, so show needs inflation to have finished first.
 */
package com.miretor.wingdriver.ui.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miretor.wingdriver.utility.FontButton;
import com.miretor.wingdriver.utility.FontTextView;

/**
 * A message panel with a title, a text, and ok and cancel buttons; either button closes it.
 */
public class MessageDialogView extends LinearLayout {
    public FontTextView title;
    public FontTextView message;
    public FontButton cancel;
    public FontButton ok;
    private Listener listener;

    /**
     * Screens that show messages. Each screen refreshes its content in its own way; the other
     * callbacks do nothing unless the screen handles them.
     */
    public interface Listener {
        void onRefresh();

        default void onVisibilityChanged(boolean isVisibleToUser, Bundle savedInstanceState) {
        }

        default void onDataLoaded() {
        }

        default void handleLogout(boolean isLogout, Bundle extras) {
        }
    }

    public MessageDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        new MessageDialogView_ViewBinding(this, this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Fills both texts before making the panel visible, then tells the listener with
     * isVisibleToUser true and no saved state. With no listener set, the panel still shows.
     */
    public void show(String titleText, String messageText) {
        title.setText(titleText);
        message.setText(messageText);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onVisibilityChanged(true, null);
        }
    }

    /**
     * Hides the panel with GONE, so it also gives up its layout space, and reports false to the
     * listener if one is set.
     */
    public void onClick(View view) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onVisibilityChanged(false, null);
        }
    }
}
