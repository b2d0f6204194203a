// Stand-in for Zebra EMDK's EMDKManager (com.symbol.emdk), which the Maven registry doesn't serve.
// A device stand-in for a Zebra scanner: the manager opens at once (onOpened comes on the main
// thread, as from the EMDK service) and offers the barcode feature, whose one built-in scanner
// hands what Scanner.scan is given to the listeners the app registers.
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {

    public enum FEATURE_TYPE {BARCODE}

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private BarcodeManager barcodeManager;

    private EMDKManager() {
    }

    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        EMDKManager manager = new EMDKManager();
        // The context is not used and onClosed is never called, while the real manager calls it
        // when the EMDK service goes away.
        new Handler(Looper.getMainLooper()).post(() -> listener.onOpened(manager));
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }

    public Object getInstance(FEATURE_TYPE type) {
        if (barcodeManager == null) {
            barcodeManager = new BarcodeManager();
        }
        return barcodeManager;
    }

    public void release(FEATURE_TYPE type) {
        if (barcodeManager != null) {
            barcodeManager.release();
            barcodeManager = null;
        }
    }

    public void release() {
        release(FEATURE_TYPE.BARCODE);
    }
}
