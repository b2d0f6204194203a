// Stand-in for Zebra EMDK's StatusData (com.symbol.emdk.barcode), which the Maven registry doesn't
// serve: the state a scanner reports to its status listeners.
package com.symbol.emdk.barcode;

public class StatusData {

    public enum ScannerStates {IDLE, WAITING, SCANNING, DISABLED, ERROR}

    private final ScannerStates state;
    private final String friendlyName;

    StatusData(ScannerStates state, String friendlyName) {
        this.state = state;
        this.friendlyName = friendlyName;
    }

    public ScannerStates getState() {
        return state;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
