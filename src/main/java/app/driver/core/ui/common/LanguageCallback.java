/*
 * Bridges a MaterialDialog button click to the activity. It keeps the dialog's eleven language
 * radio buttons from construction. On a click, it passes them all, with the dialog and the pressed
 * action, to BaseActivity.onLanguageSelected.
 */
package app.driver.core.ui.common;

import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.ui.base.BaseActivity;

/**
 * Positive button of the language dialog: hands the dialog's radio buttons to the activity, which
 * applies the checked language.
 */
public class LanguageCallback implements MaterialDialog.SingleButtonCallback {

    private final BaseActivity activity;
    /**
     * Kept in the order the constructor receives them, which is also the order onLanguageSelected
     * gets them. Swapping two arguments at construction would swap those languages.
     */
    private final RadioButton rbEn, rbFr, rbRu, rbTr, rbSr, rbMn, rbAr, rbHi, rbUr, rbIt, rbUz;

    public LanguageCallback(BaseActivity activity, RadioButton rbEn, RadioButton rbFr, RadioButton rbRu,
                            RadioButton rbTr, RadioButton rbSr, RadioButton rbMn, RadioButton rbAr,
                            RadioButton rbHi, RadioButton rbUr, RadioButton rbIt, RadioButton rbUz) {
        this.activity = activity;
        this.rbEn = rbEn;
        this.rbFr = rbFr;
        this.rbRu = rbRu;
        this.rbTr = rbTr;
        this.rbSr = rbSr;
        this.rbMn = rbMn;
        this.rbAr = rbAr;
        this.rbHi = rbHi;
        this.rbUr = rbUr;
        this.rbIt = rbIt;
        this.rbUz = rbUz;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Reads no button state itself. The action is passed on, so the activity can tell actions
        // apart if this callback is registered on more than one button.
        activity.onLanguageSelected(rbEn, rbFr, rbRu, rbTr, rbSr, rbMn, rbAr, rbHi, rbUr, rbIt, rbUz, dialog, which);
    }
}
