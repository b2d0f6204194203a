package app.ui.message;

import com.miretor.wingdriver.ui.base.dialog.MessageDialogView;

import l.a.a.i_2;
import l.a.a.k.a;

/**
 * View contract that RequestPresenter drives for loading state, messages, errors and unauthorized
 * responses.
 */
public interface ProgressView extends i_2, MessageDialogView.Listener, ErrorMessageView {

    @a
    void showLoading(int msg);

    @a
    void hideLoading(int msg);


    @a
    void showAlert(String tag, String message);

    @a
    void showMessage(String message);

    @a
    public void showError(int title, int message);

    void onDismiss();

    void onUnauthorized();

    @a
    public void onFinish();

}
