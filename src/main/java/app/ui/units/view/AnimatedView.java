package app.ui.units.view;

/**
 * A view that an AnimatorBase can drive.
 */
public interface AnimatedView {
}
