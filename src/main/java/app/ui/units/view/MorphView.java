/*
 * Alpha and scale come as getter and setter pairs, so an animator can read and step them.
 */
package app.ui.units.view;

/**
 * A view whose alpha and scale PropertyAnimatorHelper animates.
 */
public interface MorphView extends AnimatedView {

    float getMorphAlpha();

    void setMorphAlpha(float alpha);

    float getMorphScale();

    void setMorphScale(float scale);
}
