// Stand-in for ThirtyInch's TiActivity (net.grandcentrix.thirtyinch), which the Maven registry
// doesn't serve. It creates its presenter once through createPresenter() (the name the callers
// override), attaches itself as the presenter's view while started, detaches it when stopped and
// destroys the presenter when the activity finishes.
package net.grandcentrix.thirtyinch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class TiActivity<P extends TiPresenter<V>, V extends TiView> extends AppCompatActivity {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is made on every onCreate, rotation included, while the real TiActivity
        // keeps its presenter across configuration changes.
        presenter = createPresenter();
        presenter.create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(provideView());
    }

    @Override
    protected void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private V provideView() {
        return (V) this;
    }
}
