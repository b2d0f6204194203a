package app.order.dialog;

import com.miretor.wingdriver.db.model.OrderItem;

import i.c.o;
import i.c.s.b;

import p.a.a;

/**
 * Last step of the local barcode save. The barcode reaches the field and the order only after the
 * order save succeeds, and a failure leaves it unshown.
 */
class OrderSaveCallback implements o<OrderItem> {
    final BarcodeSaveCallback barcodeSaveCallback;

    OrderSaveCallback(BarcodeSaveCallback barcodeSaveCallback) {
        this.barcodeSaveCallback = barcodeSaveCallback;
    }

    @Override
    public void onSubscribe(b disposable) {

    }

    @Override
    public void onSuccess(OrderItem orderItem) {
        a.a("orderSaved id:%s", orderItem.getId());
        barcodeSaveCallback.fragment.addBarcode(barcodeSaveCallback.barcodeItem);
    }

    @Override
    public void onError(Throwable e) {
        a.f(e, "error orderSaved id:%s", barcodeSaveCallback.fragment.order.getId());
    }
}
