/*
 * The view contract that RequestPresenter drives. It covers loading indicators, alerts, messages,
 * errors, and unauthorized and finish events, and most methods are marked to run on the main
 * thread.
 */
package app.ui.message;

import com.miretor.wingdriver.ui.base.dialog.MessageDialogView;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

public interface ProgressView extends TiView, MessageDialogView.Listener, ErrorMessageView {

    @CallOnMainThread
    void showLoading(int msg);

    @CallOnMainThread
    void hideLoading(int msg);


    @CallOnMainThread
    void showAlert(String tag, String message);

    @CallOnMainThread
    void showMessage(String message);

    @CallOnMainThread
    public void showError(int title, int message);

    /**
     * onDismiss and onUnauthorized carry no CallOnMainThread marker, unlike their neighbours.
     */
    void onDismiss();

    void onUnauthorized();

    @CallOnMainThread
    public void onFinish();

}
