/*
 * Holder with final fields for one scan: getBarcode and getValue both return the decoded contents
 * and getType the format name, while the raw bytes, orientation, error-correction level and image
 * path appear only in toString.
 */
package app.util;

/**
 * A barcode read by one of the scanner screens, as they return it in their result intent.
 */
public class BarcodeScanResult {
    private final String contents;
    private final String formatName;
    /**
     * Stored as passed, not copied; may be null.
     */
    private final byte[] rawBytes;
    /**
     * Boxed, so it can be null and then prints as null.
     */
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String barcodeImagePath;

    public BarcodeScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                             String errorCorrectionLevel, String barcodeImagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
    }

    public String getBarcode() {
        return contents;
    }

    public String getValue() {
        return contents;
    }

    public String getType() {
        return formatName;
    }

    @Override
    public String toString() {
        // A null rawBytes is reported as 0 bytes rather than failing.
        return "Format: " + formatName + "\nContents: " + contents + "\nRaw bytes: ("
                + (rawBytes == null ? 0 : rawBytes.length) + " bytes)\nOrientation: " + orientation
                + "\nEC level: " + errorCorrectionLevel + "\nBarcode image: " + barcodeImagePath + '\n';
    }
}
