/*
 * Forward and back moves only notify the activity: each checks that it implements StepHost and
 * passes this step, doing nothing otherwise, including when the step is detached and getActivity
 * returns null. goToNext and navigateToPrevious are aliases.
 */
package app.util.fragment;

/**
 * Base of the registration wizard's steps. A step moves forward or back through its host, which
 * keeps the driver being registered and shows the steps in turn.
 */
public abstract class BaseFragment extends app.ui.BaseFragment {

    /**
     * Implemented by the activity that shows the steps.
     */
    public interface StepHost {
        void onNextStep(BaseFragment step);

        void onPreviousStep(BaseFragment step);
    }

    /**
     * True while the step is attached and its views exist.
     */
    public boolean isFragmentReady() {
        // isRemoving excludes a step already leaving even while it still counts as added.
        return isAdded() && !isRemoving() && getView() != null;
    }

    public void submitRegistration() {
        if (getActivity() instanceof StepHost) {
            ((StepHost) getActivity()).onNextStep(this);
        }
    }

    public void goToNext() {
        submitRegistration();
    }

    public void previousStep() {
        if (getActivity() instanceof StepHost) {
            ((StepHost) getActivity()).onPreviousStep(this);
        }
    }

    public void navigateToPrevious() {
        previousStep();
    }
}
