/*
 * Wires the Hindi reason message fragment to its layout. The constructor finds seven TextViews and
 * two Buttons by id under the given view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null. Its ids and field names are the same as in the English and Urdu
 * bindings, so the fragment's layout must contain every one of the nine ids.
 */
package com.miretor.wingdriver.ui.reason;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sld.driver.R;

import butterknife.internal.Utils;

public final class ReasonMessageHindiFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    public ReasonMessageHindiFragment target;

    /**
     * Must run before the fragment reads any bound field. Each lookup throws IllegalStateException
     * naming the field if its id is missing or the view has another type.
     */
    public ReasonMessageHindiFragment_ViewBinding(ReasonMessageHindiFragment reasonMessageHindiFragment, View view) {
        this.target = reasonMessageHindiFragment;
        reasonMessageHindiFragment.tv_reason_desc_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_desc_title, "field 'tv_reason_desc_title'", TextView.class);
        reasonMessageHindiFragment.tv_reason_desc_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_desc_text, "field 'tv_reason_desc_text'", TextView.class);
        reasonMessageHindiFragment.tv_reason_use_it_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_use_it_title, "field 'tv_reason_use_it_title'", TextView.class);
        reasonMessageHindiFragment.tv_reason_use_it_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_use_it_text, "field 'tv_reason_use_it_text'", TextView.class);
        reasonMessageHindiFragment.tv_reason_dont_title = Utils.findRequiredViewAsType(view, R.id.tv_reason_dont_title, "field 'tv_reason_dont_title'", TextView.class);
        reasonMessageHindiFragment.tv_reason_dont_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_dont_text, "field 'tv_reason_dont_text'", TextView.class);
        reasonMessageHindiFragment.tv_reason_valid_text = Utils.findRequiredViewAsType(view, R.id.tv_reason_valid_text, "field 'tv_reason_valid_text'", TextView.class);
        reasonMessageHindiFragment.btnNo = Utils.findRequiredViewAsType(view, R.id.btnNo, "field 'btnNo'", Button.class);
        reasonMessageHindiFragment.btnYes = Utils.findRequiredViewAsType(view, R.id.btnYes, "field 'btnYes'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ReasonMessageHindiFragment reasonMessageHindiFragment = this.target;
        if (reasonMessageHindiFragment != null) {
            // Reset before the fields, so a second unbind call takes the throw branch.
            this.target = null;
            // After these assignments the fragment keeps no references to the nine views, and
            // reading them gives null.
            reasonMessageHindiFragment.tv_reason_desc_title = null;
            reasonMessageHindiFragment.tv_reason_desc_text = null;
            reasonMessageHindiFragment.tv_reason_use_it_title = null;
            reasonMessageHindiFragment.tv_reason_use_it_text = null;
            reasonMessageHindiFragment.tv_reason_dont_title = null;
            reasonMessageHindiFragment.tv_reason_dont_text = null;
            reasonMessageHindiFragment.tv_reason_valid_text = null;
            reasonMessageHindiFragment.btnNo = null;
            reasonMessageHindiFragment.btnYes = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
