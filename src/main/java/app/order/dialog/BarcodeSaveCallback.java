/*
 * Receives the result of saving a barcode record to the local store. On success it saves the
 * fragment's order and hands off to OrderSaveCallback, which adds the barcode to the form.
 * Failures are only logged.
 */
package app.order.dialog;

import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.BarcodeItem;

import app.util.RxSchedulers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

class BarcodeSaveCallback implements SingleObserver<BarcodeItem> {
    final SenderSignatureFragment fragment;
    final BarcodeItem barcodeItem;

    BarcodeSaveCallback(SenderSignatureFragment fragment, BarcodeItem barcodeItem) {
        this.fragment = fragment;
        this.barcodeItem = barcodeItem;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(BarcodeItem barcodeItem) {
        Timber.d("orderBarcodeItemSaved id:%s", barcodeItem.getId());

        // The order is saved only after the barcode record exists, so the chain runs in this
        // order: barcode save, order save, then addBarcode.
        RxSchedulers.applySchedulers(AbstractOrderItem.save(fragment.order)).subscribe(new OrderSaveCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "error orderBarcodeSaved id:%s", fragment.order.getId());
    }
}
