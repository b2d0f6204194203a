// Stand-in for ThirtyInch's TiDialogFragment (net.grandcentrix.thirtyinch), which the Maven
// registry doesn't serve. Like TiFragment, for a dialog: it creates its presenter once through
// createPresenter() (the name the callers override), attaches itself as the presenter's view while
// started, detaches it when stopped and destroys the presenter with the fragment.
package net.grandcentrix.thirtyinch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public abstract class TiDialogFragment<P extends TiPresenter<V>, V extends TiView>
        extends AppCompatDialogFragment {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(provideView());
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroyed on every onDestroy, rotation included, while the real TiDialogFragment keeps
        // its presenter across configuration changes.
        presenter.destroy();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private V provideView() {
        return (V) this;
    }
}
