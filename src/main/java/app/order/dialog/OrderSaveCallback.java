/*
 * Second step of the local barcode save chain: once the order is stored, it passes the barcode
 * held by BarcodeSaveCallback to the fragment's addBarcode, which may resume validateAndSave. On
 * an error it only logs, and the barcode is not added.
 */
package app.order.dialog;

import com.miretor.wingdriver.db.model.OrderItem;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

class OrderSaveCallback implements SingleObserver<OrderItem> {
    final BarcodeSaveCallback barcodeSaveCallback;

    OrderSaveCallback(BarcodeSaveCallback barcodeSaveCallback) {
        this.barcodeSaveCallback = barcodeSaveCallback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(OrderItem orderItem) {
        Timber.d("orderSaved id:%s", orderItem.getId());
        barcodeSaveCallback.fragment.addBarcode(barcodeSaveCallback.barcodeItem);
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "error orderSaved id:%s", barcodeSaveCallback.fragment.order.getId());
    }
}
