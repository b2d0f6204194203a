/*
 * Makes a view pulse by scaling it up by 10% on both axes and back. createPulseAnimators builds
 * one animator per axis, and startPulse clears any view Animation before running both for 300 ms.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.Arrays;
import java.util.List;

 public class PulseAnimationHelper {
    public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator interpolator = new LinearInterpolator();

    public static List<ObjectAnimator> createPulseAnimators(View target) {
        float startScale = 1.0f;
        float endScale = 1.1f;

        // Three keyframes, 1.0 to 1.1 to 1.0, bring the view back to its original size.
        ObjectAnimator pulseAnimationY = ObjectAnimator.ofFloat(target, "scaleY", startScale, endScale, startScale);
        ObjectAnimator pulseAnimationX = ObjectAnimator.ofFloat(target, "scaleX", startScale, endScale, startScale);

        return Arrays.asList(pulseAnimationY, pulseAnimationX);
    }

    public static void startPulse(View target) {
        target.clearAnimation();
        if (target.getAnimation() != null) {
            target.getAnimation().cancel();
        }

        for (ObjectAnimator animator : createPulseAnimators(target)) {
            animator.setDuration(300).start();
            animator.setInterpolator(interpolator);
        }
    }
}
