/*
 * Builds ValueAnimators that drive a MorphView's alpha and scale. The listener of each animator
 * writes the animated float straight into the target. The From and By variants read the target's
 * current value when the animator is built, not when it starts, and put it first through
 * prependValue. Animators are returned unstarted, so the caller must start them.
 */
package app.ui.units.animation;

import android.animation.ValueAnimator;

import app.ui.units.view.MorphView;

public class PropertyAnimatorHelper extends AnimatorBase<MorphView> {

    public PropertyAnimatorHelper(MorphView morphView) {
        super(morphView);
    }

    public ValueAnimator animateAlphaTo(float ... float_values){
        ValueAnimator va = ValueAnimator.ofFloat(float_values);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setMorphAlpha((Float) animation.getAnimatedValue());
            }
        });
        return va;
    }

    /**
     * Runs from the current alpha through the given values. For example, alpha 0.2 with (1, 0)
     * gives keyframes {0.2, 1, 0}.
     */
    public ValueAnimator animateAlphaFrom(float ... float_values){
        return animateAlphaTo(prependValue(target.getMorphAlpha(), float_values));
    }

    public ValueAnimator animateScaleTo(float... float_values){
        ValueAnimator va = ValueAnimator.ofFloat(float_values);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setMorphScale((Float) animation.getAnimatedValue());
            }
        });
        return va;
    }

    /**
     * Offsets each value by the current alpha and then also starts from it. For example, alpha 0.2
     * with 0.3 gives {0.2, 0.5}.
     */
    public ValueAnimator animateAlphaBy(float... float_values){
        float[] newValues = new float[float_values.length];
        float temp = target.getMorphAlpha();
        for(int i = 0; i < float_values.length; i++){
            newValues[i] = float_values[i] + temp;
        }
        return animateAlphaFrom(newValues);
    }

    /**
     * Starts from the current scale but takes the given values as absolute scales, with no offset.
     * For example, scale 1 with 2 gives {1, 2}.
     */
    public ValueAnimator animateScaleBy(float... float_values){
        return animateScaleTo(prependValue(target.getMorphScale(), float_values));
    }
}
