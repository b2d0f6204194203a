// Stand-in for Zebra EMDK's Scanner (com.symbol.emdk.barcode), which the Maven registry doesn't
// serve: the device's scanner. Enabling it reports IDLE; read() arms it (WAITING). The device side
// is scan(data): the enabled scanner with a read pending reports SCANNING, hands the data to its
// data listeners as one successful read, and reports IDLE again. Listeners are called on the
// caller's thread.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    public enum TriggerType {HARD, SOFT_ONCE}

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    private static Scanner enabledScanner;

    public TriggerType triggerType = TriggerType.HARD;
    private final ScannerInfo info;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private ScannerConfig config = new ScannerConfig();
    private boolean readPending;

    Scanner(ScannerInfo info) {
        this.info = info;
    }

    /**
     * The device side: scans data with the enabled scanner. Returns false, handing nothing over,
     * when no scanner is enabled or none has a read pending.
     */
    public static synchronized boolean scan(String... data) {
        Scanner scanner = enabledScanner;
        if (scanner == null || !scanner.readPending) {
            return false;
        }
        scanner.readPending = false;
        scanner.report(StatusData.ScannerStates.SCANNING);
        ScanDataCollection collection = new ScanDataCollection(ScannerResults.SUCCESS, data);
        for (DataListener listener : new ArrayList<>(scanner.dataListeners)) {
            // Listeners run on the thread that calls scan, while on a real device onData and
            // onStatus come on an EMDK background thread, so callers that touch views must still
            // post to the main thread.
            listener.onData(collection);
        }
        if (enabledScanner == scanner) {
            scanner.report(StatusData.ScannerStates.IDLE);
        }
        return true;
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void enable() throws ScannerException {
        synchronized (Scanner.class) {
            if (enabledScanner != null && enabledScanner != this) {
                throw new ScannerException("The scanner is in use by another Scanner object.");
            }
            enabledScanner = this;
        }
        report(StatusData.ScannerStates.IDLE);
    }

    public void disable() throws ScannerException {
        synchronized (Scanner.class) {
            if (enabledScanner != this) {
                return;
            }
            enabledScanner = null;
            readPending = false;
        }
        report(StatusData.ScannerStates.DISABLED);
    }

    public void release() throws ScannerException {
        disable();
        dataListeners.clear();
        statusListeners.clear();
    }

    public boolean isReadPending() {
        return readPending;
    }

    /**
     * The real Scanner also offers cancelRead() to drop a pending read; here only disable() clears
     * it.
     */
    public void read() throws ScannerException {
        checkEnabled();
        if (readPending) {
            throw new ScannerException("A read is already pending.");
        }
        readPending = true;
        report(StatusData.ScannerStates.WAITING);
    }

    public ScannerConfig getConfig() throws ScannerException {
        checkEnabled();
        return config;
    }

    public void setConfig(ScannerConfig config) throws ScannerException {
        checkEnabled();
        this.config = config;
    }

    private void checkEnabled() throws ScannerException {
        if (enabledScanner != this) {
            throw new ScannerException("The scanner is not enabled.");
        }
    }

    private void report(StatusData.ScannerStates state) {
        StatusData statusData = new StatusData(state, info.getFriendlyName());
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(statusData);
        }
    }
}
