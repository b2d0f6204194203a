// Stand-in for Mobile Vision's Barcode (play-services-vision), which the Maven registry doesn't
// serve: one decoded barcode as the scanner hands it over.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
    public String displayValue;

    public Barcode(String value) {
        this.rawValue = value;
        // Both values are the same string here, while a real scan may give a displayValue
        // formatted differently from rawValue.
        this.displayValue = value;
    }
}
