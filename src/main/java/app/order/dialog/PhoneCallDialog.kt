/*
 * Shows a dialog that lists phone numbers as tappable rows. Tapping a row reports that number to
 * the listener and closes the dialog. The window is sized before the layout is set. Then one
 * TextView is built for each entry in phones and appended to the layout's container, in list
 * order.
 */
package app.order.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.util.ViewUtils
import com.sld.driver.R

class PhoneCallDialog(context: Context, private val phones: List<String>,
                      val listener: OnPhoneSelectedListener) : Dialog(context) {

    interface OnPhoneSelectedListener {
        fun onPhoneSelected(phone: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dm = context.resources.displayMetrics
        // Width is 90% of the screen, e.g. 972 px on a 1080 px display, and height wraps the rows.
        window!!.setLayout((0.9 * dm.widthPixels).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        setContentView(R.layout.dialog_call_list)

        val container = findViewById<ViewGroup>(R.id.container)

        // An empty list leaves the container empty, and duplicate numbers give duplicate rows.
        for (phone in phones) {
            val tv = TextView(context)
            tv.text = phone
            val paddingDp = ViewUtils.dpToPx(context, 8f)
            // Left padding is three times the 8 dp unit, e.g. 24 dp, while the other sides use the
            // unit once.
            tv.setPadding(paddingDp * 3, paddingDp, paddingDp, paddingDp)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_blue_icon, 0, 0, 0)
            tv.compoundDrawablePadding = paddingDp * 2
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setOnClickListener {
                listener.onPhoneSelected(phone)
                dismiss()
            }

            val attrs = intArrayOf(R.attr.selectableItemBackground)
            // Resolves the theme's selectableItemBackground to a resource id for touch feedback,
            // and the typed array is recycled once read.
            val ta = context.obtainStyledAttributes(attrs)
            val backgroundResource = ta.getResourceId(0, 0)
            tv.setBackgroundResource(backgroundResource)
            ta.recycle()

            container.addView(tv)
        }

    }
}
