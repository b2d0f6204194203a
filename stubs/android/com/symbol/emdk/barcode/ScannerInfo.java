// Stand-in for Zebra EMDK's ScannerInfo (com.symbol.emdk.barcode), which the Maven registry doesn't
// serve: names one scanner device.
package com.symbol.emdk.barcode;

public class ScannerInfo {

    private final String friendlyName;

    ScannerInfo(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
