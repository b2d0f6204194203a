package app.order.dialog;

import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.BarcodeItem;

import app.util.RxSchedulers;

import i.c.o;
import i.c.s.b;

import p.a.a;

/**
 * Second step of saving a barcode locally: once the barcode row is stored, the fragment's order is
 * saved. The fragment is referenced until the chain ends.
 */
class BarcodeSaveCallback implements o<BarcodeItem> {
    final SenderSignatureFragment fragment;
    final BarcodeItem barcodeItem;

    BarcodeSaveCallback(SenderSignatureFragment fragment, BarcodeItem barcodeItem) {
        this.fragment = fragment;
        this.barcodeItem = barcodeItem;
    }

    @Override
    public void onSubscribe(b disposable) {

    }

    @Override
    public void onSuccess(BarcodeItem barcodeItem) {
        a.a("orderBarcodeItemSaved id:%s", barcodeItem.getId());

        RxSchedulers.applyObservable(AbstractOrderItem.save(fragment.order)).b(new OrderSaveCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        a.f(e, "error orderBarcodeSaved id:%s", fragment.order.getId());
    }
}
