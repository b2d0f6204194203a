// Stand-in for Zebra EMDK's ScannerException (com.symbol.emdk.barcode), which the Maven registry
// doesn't serve: a scanner call made in the wrong state.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {

    /**
     * Carries only a message; the real exception carries a ScannerResults code, read with
     * getResult().
     */
    public ScannerException(String message) {
        super(message);
    }
}
