/*
 * setGifImageResource decodes the resource with ImageDecoder on API 28 and later, and starts the
 * result if it is Animatable. Otherwise it falls back to plain setImageResource.
 */
package com.miretor.wingdriver.utility.animatedgif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;

/**
 * An ImageView that plays an animated GIF resource (Android 9 and later); earlier versions, or a
 * resource that is not a GIF, show the still image.
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(drawable);
                // A still image decodes to a drawable that is not Animatable; it is shown without
                // starting anything.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                // Returning here skips the fallback, so the decoded drawable is not replaced.
                return;
            } catch (IOException | RuntimeException e) {
                // Not a decodable image (e.g. an XML drawable): shown as a still image below.
            }
        }
        // Reached below API 28, or when decoding throws.
        setImageResource(resId);
    }
}
