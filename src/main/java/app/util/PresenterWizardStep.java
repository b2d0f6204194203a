/*
 * StepListener that forwards wizard step changes to a SelectionListener together with a fixed
 * parameter.
 */
package app.util;

import app.ui.message.SelectionListener;
import app.util.ui.wizard.StepListener;

public class PresenterWizardStep<P> extends StepListener {

    public SelectionListener<P> presenter;
    public P parameter;

    public PresenterWizardStep(SelectionListener<P> presenter) {
        this(presenter, null);
    }

    public PresenterWizardStep(SelectionListener<P> presenter, P parameter) {
        this.presenter = presenter;
        this.parameter = parameter;
    }

    /**
     * Deselects current, then selects previous + 1 with the stored parameter and returns that
     * result; moving from step 0 calls onItemSelected(1, parameter). Returns false with no
     * presenter.
     */
    @Override
    public boolean onStep(int previous, int current) {
        if (presenter != null) {
            presenter.onItemDeselected(current);
            return presenter.onItemSelected(previous + 1, parameter);
        }
        return false;
    }
}
