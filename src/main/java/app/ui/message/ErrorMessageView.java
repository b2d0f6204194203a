/*
 * A view that can show an error message given as an int.
 */
package app.ui.message;

public interface ErrorMessageView {
    public void showErrorMessage(int message);
}
