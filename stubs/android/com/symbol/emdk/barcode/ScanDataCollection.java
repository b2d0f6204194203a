// Stand-in for Zebra EMDK's ScanDataCollection (com.symbol.emdk.barcode), which the Maven registry
// doesn't serve: the codes decoded by one read.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {

    public static class ScanData {
        private final String data;

        /**
         * Only the text is kept; the real ScanData also reports label type and time stamp.
         */
        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final ScannerResults result;
    private final ArrayList<ScanData> scanData = new ArrayList<>();

    ScanDataCollection(ScannerResults result, String... data) {
        this.result = result;
        for (String value : data) {
            scanData.add(new ScanData(value));
        }
    }

    public ScannerResults getResult() {
        return result;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
