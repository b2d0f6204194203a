/*
 * Shows the Hindi texts of one ReasonMessageItem with a yes and a no button, and the choice
 * finishes the host activity with RESULT_OK or RESULT_CANCELED. newInstance packs the item into
 * the arguments under "object", and onCreateView inflates the Hindi layout. onViewCreated binds
 * views, applies fonts, restores the item, attaches the click listener and calls bindReasonTexts.
 * Reading the item has to precede bindReasonTexts, which uses it through !!.
 */
package com.miretor.wingdriver.ui.reason

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.miretor.wingdriver.db.model.ReasonMessageItem
import com.sld.driver.R
import app.ui.BaseFragment
import app.util.FontUtils

/**
 * Both buttons share this fragment as listener; onClick picks the branch by view id.
 */
class ReasonMessageHindiFragment : BaseFragment(), View.OnClickListener {
    // commons
    @JvmField
    @BindView(R.id.btnNo)
    var btnNo: Button? = null

    @JvmField
    @BindView(R.id.btnYes)
    var btnYes: Button? = null


    // reason views
    @JvmField
    @BindView(R.id.tv_reason_desc_title)
    var tv_reason_desc_title: TextView? = null

    @JvmField
    @BindView(R.id.tv_reason_desc_text)
    var tv_reason_desc_text: TextView? = null

    @JvmField
    @BindView(R.id.tv_reason_use_it_title)
    var tv_reason_use_it_title: TextView? = null

    @JvmField
    @BindView(R.id.tv_reason_use_it_text)
    var tv_reason_use_it_text: TextView? = null

    @JvmField
    @BindView(R.id.tv_reason_dont_title)
    var tv_reason_dont_title: TextView? = null

    @JvmField
    @BindView(R.id.tv_reason_dont_text)
    var tv_reason_dont_text: TextView? = null

    /**
     * Receives a font only; its text is never set in this class, so the layout's text stays.
     */
    @JvmField
    @BindView(R.id.tv_reason_valid_text)
    var tv_reason_valid_text: TextView? = null


    /**
     * Stays null until onViewCreated takes it from the arguments.
     */
    @JvmField
    var reasonMessageItem: ReasonMessageItem? = null

    /**
     * Copies the Hin fields into the three body views, leaving titles as laid out.
     * ButterKnife.bind and reasonMessageItem must both be done first, or a !! throws.
     */
    fun bindReasonTexts() {
        tv_reason_desc_text!!.text = reasonMessageItem!!.descriptionHin
        tv_reason_use_it_text!!.text = reasonMessageItem!!.useItHin
        tv_reason_dont_text!!.text = reasonMessageItem!!.doNotUseItHin
    }

    /**
     * An empty Intent goes back in each case, so only the result code carries the answer; clicks
     * from other ids are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnYes -> {
                val intent = Intent()
                // activity!! throws when a click arrives after the fragment has been detached.
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
            }
            R.id.btnNo -> {
                val intent = Intent()
                activity!!.setResult(Activity.RESULT_CANCELED, intent)
                activity!!.finish()
            }
        }
    }

    companion object {
        /**
         * Passing the item in arguments instead of a constructor lets it survive when the
         * framework recreates the fragment.
         */
        fun newInstance(item: ReasonMessageItem): ReasonMessageHindiFragment {
            val bundle = Bundle()
            bundle.putParcelable("object", item)
            val fragment = ReasonMessageHindiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false since the framework attaches the returned view to container.
        return inflater.inflate(R.layout.reason_hindi_tab_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run first, because each @BindView field stays null until this call.
        ButterKnife.bind(this, view)
        // One font goes to the body texts and another to titles, the validity line and both
        // buttons.
        FontUtils.setTypefaceForViews("fonts/Roboto-Regular.ttf", tv_reason_desc_text, tv_reason_use_it_text, tv_reason_dont_text)
        FontUtils.setTypefaceForViews("fonts/Blogger_Sans-Medium.otf", tv_reason_desc_title, tv_reason_use_it_title, tv_reason_dont_title, tv_reason_valid_text, btnNo, btnYes)
        // arguments!! throws unless the fragment was built through newInstance.
        reasonMessageItem = arguments!!.getParcelable("object")
        // commons
        btnNo!!.setOnClickListener(this)
        btnYes!!.setOnClickListener(this)
        bindReasonTexts()
    }

    /**
     * Adds nothing to the superclass; the bound view fields still hold their old views after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
