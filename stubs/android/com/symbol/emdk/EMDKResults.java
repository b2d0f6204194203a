// Stand-in for Zebra EMDK's EMDKResults (com.symbol.emdk), which the Maven registry doesn't serve:
// the status of an EMDK request.
package com.symbol.emdk;

public class EMDKResults {

    /**
     * Only SUCCESS exists here; the real enum also has failure codes.
     */
    public enum STATUS_CODE {SUCCESS}

    public final STATUS_CODE statusCode;

    EMDKResults(STATUS_CODE statusCode) {
        this.statusCode = statusCode;
    }
}
