package app.delivery.listeners;

import android.util.SparseArray;

import com.miretor.wingdriver.ui.transfer.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracker for a detected barcode. This is used to receive newly detected items, add a graphical
 * representation to an overlay, update the graphics as the item changes, and remove the graphics
 * when the item goes away.
 */
public class BarcodeTracker extends Tracker<Barcode> {
    public GraphicOverlay<BarcodeGraphic> mOverlay;
    public BarcodeGraphic mGraphic;
    public BarcodeListener listener;

    public BarcodeTracker(GraphicOverlay<BarcodeGraphic> mOverlay, BarcodeGraphic mGraphic,
                          BarcodeListener listener) {
        this.mOverlay = mOverlay;
        this.mGraphic = mGraphic;
        this.listener = listener;
    }

    /**
     * Start tracking the detected item instance within the item overlay.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        // The listener is optional; a single barcode is reported only here, when it is first seen.
        mGraphic.setId(id);
        if(listener != null) listener.onBarcodeDetected(item);
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        // The graphic is added on every update rather than in onNewItem, so after onMissing
        // removes it, the next update shows it again.
        mOverlay.add(mGraphic);
        mGraphic.updateItem(item);

        // The list callback fires only when more than one barcode is in the frame, and each
        // barcode's tracker can report the same list.
        if(detectionResults != null && detectionResults.getDetectedItems().size() > 1 && listener != null){
            List<Barcode> barcodes = toList(detectionResults.getDetectedItems());
            listener.onBarcodesDetected(barcodes);
        }
    }

    /**
     * Returns null for null input and keeps SparseArray key order; for example, keys 7 and 3 give
     * [value at 3, value at 7].
     */
    public static <C> List<C> toList(SparseArray<C> array) {
        if (array == null) return null;
        List<C> result = new ArrayList<C>(array.size());
        for (int i = 0; i < array.size(); i++) {
            result.add(array.valueAt(i));
        }
        return result;
    }

    /**
     * Hide the graphic when the corresponding object was not detected.
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        mOverlay.remove(mGraphic);
    }

    /**
     * Remove the graphic annotation from the overlay.
     */
    @Override
    public void onDone() {
        mOverlay.remove(mGraphic);
    }

    public interface BarcodeListener {
        void onBarcodeDetected(Barcode barcode);

        void onBarcodesDetected(List<Barcode> barcodes);
    } 
}
