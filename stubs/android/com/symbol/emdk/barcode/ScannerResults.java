// Stand-in for Zebra EMDK's ScannerResults (com.symbol.emdk.barcode), which the Maven registry
// doesn't serve: the outcome of a read.
package com.symbol.emdk.barcode;

public enum ScannerResults {
    /**
     * Only SUCCESS here; the real enum also has failure codes.
     */
    SUCCESS
}
