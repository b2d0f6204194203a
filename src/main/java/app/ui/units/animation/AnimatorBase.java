/*
 * Keeps the animated target and prepends a start value to keyframe arrays. For example, 0.5 before
 * {1, 0} gives {0.5, 1, 0}, and the input array is left unchanged.
 */
package app.ui.units.animation;

import app.ui.units.view.AnimatedView;

public class AnimatorBase<S extends AnimatedView> {

    public final S target;

    public AnimatorBase(S morphView) {
        this.target = morphView;
    }

    public float[] prependValue(float value, float[] float_values) {
        float[] newFloatValues = new float[float_values.length + 1];
        newFloatValues[0] = value;
        for (int i = 0; i < float_values.length; ++i) {
            newFloatValues[i + 1] = float_values[i];
        }
        return newFloatValues;
    }

}
