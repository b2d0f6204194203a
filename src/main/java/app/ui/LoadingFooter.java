/*
 * A "loading" row inflated from loading_item and shown as a footer of a FooterListAdapter. attach
 * adds the row and marks it as showing. setShowing then adds or removes the footer only when the
 * requested state differs from the current one, so repeating the same value never adds a second
 * footer.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sld.driver.R;

public class LoadingFooter {
    public final View view;
    public final TextView textView;
    public boolean showing;
    public FooterListAdapter<?> adapter;

    public LoadingFooter(Context context, int textRes) {
        view = LayoutInflater.from(context).inflate(R.layout.loading_item, null);
        textView = (TextView) view.findViewById(R.id.tv_loading);
        textView.setText(textRes);
    }

    public LoadingFooter attach(FooterListAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.addFooter(view);
        showing = true;
        return this;
    }

    /**
     * Before attach the adapter is null, so only the flag is recorded; a later attach adds the
     * footer and sets showing to true whatever the flag was.
     */
    public LoadingFooter setShowing(boolean showing) {
        if (this.showing != showing) {
            if (adapter != null) {
                if (showing)
                    adapter.addFooter(view);
                else adapter.removeFooter(view);
            }
        }
        this.showing = showing;
        return this;
    }
}
