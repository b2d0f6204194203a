/*
 * Created only through Builder.buildRound, which passes text, fill colour and intrinsic size to
 * the private constructor. The constructor reduces the text to one letter, while draw sizes the
 * circle and letter from the current bounds, so the size argument only sets the intrinsic size.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * An avatar: a filled circle in one colour with the first letter of a text in white.
 */
public class LetterDrawable extends Drawable {
    private final String letter;
    private final int size;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LetterDrawable(String text, int color, int size) {
        // Null or blank text leaves the letter empty and only the circle is drawn; " ada " becomes
        // "A".
        this.letter = text == null || text.trim().isEmpty() ? "" : text.trim().substring(0, 1).toUpperCase();
        this.size = size;
        circlePaint.setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public LetterDrawable buildRound(String text, int color, int size) {
            return new LetterDrawable(text, color, size);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float radius = Math.min(r.width(), r.height()) / 2f;
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, circlePaint);
        // Text size equals the radius: 96x96 bounds give radius 48 and 48-pixel text.
        textPaint.setTextSize(radius);
        // Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline to
        // centre the glyph: ascent -36, descent 10 and centre 48 give y = 48 + 13 = 61.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
