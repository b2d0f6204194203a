// Stand-in for Zebra EMDK's ScannerConfig (com.symbol.emdk.barcode), which the Maven registry
// doesn't serve: which symbologies the scanner decodes. The stand-in device hands over whatever it
// is given, so the switches are kept only.
package com.symbol.emdk.barcode;

public class ScannerConfig {

    public static class Decoder {
        public boolean enabled;
    }

    public static class DecoderParams {
        public final Decoder ean8 = new Decoder();
        public final Decoder ean13 = new Decoder();
        public final Decoder code39 = new Decoder();
        public final Decoder code128 = new Decoder();
    }

    public final DecoderParams decoderParams = new DecoderParams();
}
