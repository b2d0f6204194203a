/*
 * A ThirtyInch presenter base that runs Rx observables, turns each failure into view calls, and
 * tracks whether a call has finished. request and requestWithProgress apply RxSchedulers, show
 * loading on subscribe, and register each disposable with subscriptionHandler so it is tied to the
 * presenter. handleError maps the throwable to string resources and forwards them through
 * sendToView. State is saved and restored with StateSaver.
 */
package app.ui.message.presenter;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;
import com.miretor.wingdriver.data.client.RequestException;
import com.sld.driver.R;

import app.ui.message.ProgressView;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import net.grandcentrix.thirtyinch.TiPresenter;

import retrofit2.HttpException;

public class RequestPresenter<V extends ProgressView> extends TiPresenter<V> {


    /**
     * Becomes true on completion or on error; a value emitted with no completion leaves it false.
     */
    public boolean apiCalled;
    public final net.grandcentrix.thirtyinch.rx2.RxTiPresenterDisposableHandler subscriptionHandler = new net.grandcentrix.thirtyinch.rx2.RxTiPresenterDisposableHandler(this);

    public <T> void request(Observable<T> observable, Consumer<T> consumer) {
        requestWithProgress(observable, consumer, true);
    }

    public <T> void requestWithProgress(Observable<T> observable, Consumer<T> consumer, boolean loading) {
        // Loading is shown on subscribe when the flag is true; it is not hidden here on completion
        // or error.
        addSubscription(RxSchedulers.applySchedulers(observable)
                .doOnSubscribe(o -> setLoadingVisible(loading))
                .subscribe(consumer, this::handleError, () -> apiCalled = true));
    }

    /**
     * Adds subscriptions to the subscription handler.
     *
     * @param subscription the subscriptions to add
     */
    public void addSubscription(Disposable... subscription) {
        if (subscription != null) {
            subscriptionHandler.manageDisposables(subscription);
        }
    }

    public <T> void requestSilently(Observable<T> observable) {
        // A null observable does nothing; failures are only printed, with no loading state and no view
        // callbacks.
        if (observable != null) {
            addSubscription(RxSchedulers.applySchedulers(observable)
                    .subscribe(o -> {
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * A RequestException with status 401 calls onUnauthorized and then also showError. Any other
     * status with a non-null message calls showMessage and then showError.
     */
    public void handleError(Throwable throwable) {
        apiCalled = true;
        throwable.printStackTrace();
        int errorTitle = R.string.error;
        int errorMessage = getErrorMessageRes(throwable);
        if (throwable instanceof RequestException) {
            RequestException requestException = (RequestException) throwable;
            String message = requestException.getMessage();
            if (requestException.getStatus() == 401) {
                sendToView(ProgressView::onUnauthorized);
            } else if (message != null) {
                sendToView(progressView -> progressView.showMessage(message));
            }
            // showError still follows the 401 and message branches, so the view gets two calls.
            sendToView(progressView -> progressView.showError(errorTitle, errorMessage));
        } else {
            sendToView(progressView -> progressView.showError(errorTitle, errorMessage));

        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so there is nothing to restore.
        if (savedInstanceState != null) {
            StateSaver.restoreInstanceState(this, savedInstanceState);
        }
    }

    public void saveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }


    public void setLoadingVisible(boolean visible) {
        sendToView(progressView -> {
            if (visible)
                progressView.showLoading(R.string.loading);
            else
                progressView.hideLoading(R.string.loading);
        });
    }


    /**
     * HttpException keeps no_internet_con, IOException gives request_error, and TimeoutException
     * gives error. Any other throwable also falls back to no_internet_con.
     */
    public final int getErrorMessageRes(Throwable throwable) {
        int res = R.string.no_internet_con;
        // This is tested first, so an HttpException never reaches the later branches.
        if (throwable instanceof HttpException) {
        } else if (throwable instanceof IOException) {
            res = R.string.request_error;
        } else if (throwable instanceof TimeoutException) {
            res = R.string.error;
        }

        return res;
    }

    public boolean isApiCalled() {
        return apiCalled;
    }

    /**
     * withView and runWithView both only forward to sendToView.
     */
    public void withView(net.grandcentrix.thirtyinch.ViewAction<V> action) { sendToView(action); }

    public void runWithView(net.grandcentrix.thirtyinch.ViewAction<V> action) { sendToView(action); }
}
