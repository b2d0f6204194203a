/*
 * Binds the views of the English reason message fragment in the ButterKnife style. The constructor
 * looks up seven text views and two buttons in the fragment's view and stores them in its fields,
 * and unbind sets them back to null. The Hindi and Urdu bindings use the same nine ids, so each
 * fragment's layout has to define all of them.
 */
package com.miretor.wingdriver.ui.reason;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public final class ReasonMessageEnglishFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the only state that makes a second unbind call throw.
     */
    public ReasonMessageEnglishFragment target;

    /**
     * A missing id, or a view of another class, throws IllegalStateException here, with the quoted
     * field description in the message.
     */
    public ReasonMessageEnglishFragment_ViewBinding(ReasonMessageEnglishFragment reasonMessageEnglishFragment, View view) {
        this.target = reasonMessageEnglishFragment;
        reasonMessageEnglishFragment.tv_reason_desc_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_desc_title, "field 'tv_reason_desc_title'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_desc_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_desc_text, "field 'tv_reason_desc_text'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_use_it_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_use_it_title, "field 'tv_reason_use_it_title'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_use_it_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_use_it_text, "field 'tv_reason_use_it_text'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_dont_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_dont_title, "field 'tv_reason_dont_title'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_dont_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_dont_text, "field 'tv_reason_dont_text'", TextView.class);
        reasonMessageEnglishFragment.tv_reason_valid_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_valid_text, "field 'tv_reason_valid_text'", TextView.class);
        // btnNo and btnYes are bound as Button, unlike the seven TextView fields above.
        reasonMessageEnglishFragment.btnNo = Utils.findRequiredViewAsType(view, R.id.btnNo, "field 'btnNo'", Button.class);
        reasonMessageEnglishFragment.btnYes = Utils.findRequiredViewAsType(view, R.id.btnYes, "field 'btnYes'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ReasonMessageEnglishFragment reasonMessageEnglishFragment = this.target;
        if (reasonMessageEnglishFragment != null) {
            // Clearing target first makes the binding single-use: a later unbind finds null and
            // throws.
            this.target = null;
            reasonMessageEnglishFragment.tv_reason_desc_title = null;
            reasonMessageEnglishFragment.tv_reason_desc_text = null;
            reasonMessageEnglishFragment.tv_reason_use_it_title = null;
            reasonMessageEnglishFragment.tv_reason_use_it_text = null;
            reasonMessageEnglishFragment.tv_reason_dont_title = null;
            reasonMessageEnglishFragment.tv_reason_dont_text = null;
            reasonMessageEnglishFragment.tv_reason_valid_text = null;
            reasonMessageEnglishFragment.btnNo = null;
            reasonMessageEnglishFragment.btnYes = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
