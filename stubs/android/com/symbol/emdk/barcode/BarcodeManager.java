// Stand-in for Zebra EMDK's BarcodeManager (com.symbol.emdk.barcode), which the Maven registry
// doesn't serve: lists the device's one built-in scanner and gives a Scanner for it. The built-in
// scanner never connects or disconnects, so connection listeners are kept but not called.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarcodeManager {

    public enum ConnectionState {CONNECTED, DISCONNECTED}

    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo scannerInfo, ConnectionState connectionState);
    }

    static final ScannerInfo BUILT_IN = new ScannerInfo("Built-in scanner");

    private final List<ScannerConnectionListener> connectionListeners = new ArrayList<>();

    public BarcodeManager() {
    }

    public void addConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public List<ScannerInfo> getSupportedDevicesInfo() {
        return new ArrayList<>(Collections.singletonList(BUILT_IN));
    }

    public Scanner getDevice(ScannerInfo scannerInfo) {
        return scannerInfo == BUILT_IN ? new Scanner(scannerInfo) : null;
    }

    public void release() {
        connectionListeners.clear();
    }
}
