/*
 * Draws one barcode's latest decoded value as green text. updateItem stores each new reading, and
 * draw paints whatever reading is current.
 */
package app.delivery.listeners;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.vision.barcode.Barcode;
import com.miretor.wingdriver.ui.transfer.GraphicOverlay;

/**
 * Shows the value of one tracked barcode on the scanner's overlay, one line per tracking id.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private int id;
    private final Paint textPaint;
    /**
     * Volatile, so a draw on another thread sees the latest reading stored by updateItem.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(36.0f);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the latest reading of the barcode and redraws the overlay.
     */
    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Reads the field once, so the null check and the drawing use the same reading even if
        // updateItem replaces it meanwhile.
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        // Rows repeat every ten ids. For example, id 13 gives 13 % 10 + 1 = 4, which puts the
        // baseline at y = 192.
        canvas.drawText(current.displayValue, 24.0f, 48.0f * (id % 10 + 1), textPaint);
    }
}
