/*
 * Two detectors share the touch stream. ScaleGestureDetector scales one Matrix about the pinch
 * focus; GestureDetector pans that matrix while zoomed and resets it on double tap. The first
 * pinch copies the fitted display into the matrix through startZoom and switches to MATRIX
 * scaling, and a double tap returns to FIT_CENTER. The scale field tracks total zoom, so each
 * pinch step can be clamped to the 1x to 4x range.
 */
package com.miretor.wingdriver.utility.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom by pinching (1x to 4x), move while zoomed, and reset by double
 * tap.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays within 1 to 4. At scale 3, a factor of 1.5 is cut
                // to 4/3; at scale 1, a factor of 0.8 is raised to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Must run before postScale, so the step is applied on top of the fitted placement
                // rather than the identity.
                startZoom();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x, scroll gestures are ignored, so the fitted image cannot be dragged away.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Once the matrix is reset and FIT_CENTER is restored, the next pinch rebuilds the
                // fitted matrix in startZoom.
                scale = 1f;
                matrix.reset();
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    /**
     * Switches to matrix scaling, starting from the fitted image as it is shown.
     */
    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            Drawable d = getDrawable();
            // For FIT_CENTER, the fitted mapping is recomputed from the drawable's intrinsic size
            // to the view size. Other scale types keep the copied image matrix.
            if (d != null && getScaleType() == ScaleType.FIT_CENTER) {
                matrix.setRectToRect(new android.graphics.RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                        new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, ancestors are told not to intercept, so drags pan the image instead of
        // scrolling a container.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consuming the event keeps the rest of each gesture flowing to the detectors.
        return true;
    }
}
