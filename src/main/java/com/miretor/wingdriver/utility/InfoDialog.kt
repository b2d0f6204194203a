/*
 * Shows a confirm/cancel dialog whose texts and confirm color are stored by chained setters and
 * applied to the views in onCreate. This means the setters must be called before the dialog is
 * first shown. Both buttons dismiss the dialog first and then notify the listener.
 */
package com.miretor.wingdriver.utility

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.payment.view.hide
import com.sld.driver.R

class InfoDialog(context: Context, val listener: DialogActionListener) : Dialog(context) {

  /**
   * These lazy lookups resolve on first use, which happens in onCreate after setContentView. The
   * !! throws if the layout lacks the id.
   */
  private val tvOk: TextView by lazy { findViewById<TextView>(R.id.tvOk)!! }
  private val tvCancel: TextView by lazy { findViewById<TextView>(R.id.tvCancel)!! }
  private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tvTitle)!! }
  private val tvBody: TextView by lazy { findViewById<TextView>(R.id.tvBody)!! }

  private var body: String? = null
  private var title: String? = null
  private var rightTitle: String = ""
  private var leftTitle: String = ""
  private var rightColor = R.color.dashboard_status_bar

  override fun onCreate(savedInstanceState: Bundle?) {
    // The window is sized to 90% of the screen width before super.onCreate. For example, 1080 px
    // gives 972 px.
    val width = context.resources?.displayMetrics?.widthPixels
    window?.apply {
      setLayout((width!! * 0.90).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
      setBackgroundDrawableResource(R.color.transparent)
    }
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_new_corner_dialog)

    tvOk.setOnClickListener {
      dismiss()
      listener.onConfirm()
    }

    tvCancel.setOnClickListener {
      dismiss()
      listener.onCancel()
    }

    tvOk.text = rightTitle
    tvOk.setTextColor(ContextCompat.getColor(context, rightColor))

    tvCancel.text = leftTitle

    tvBody.text = body

    // A null title hides the title view, while an empty string keeps it visible but blank.
    if (title != null) tvTitle.text = title else hide(tvTitle)
  }


  /**
   * Each setter returns the dialog, so calls can be chained before show().
   */
  fun setTitle(dialogTitle: String?) = apply { this.title = dialogTitle }

  fun setBody(bodyText: String) = apply {
    body = bodyText
  }

  fun setLeftTitle(leftTitle: String) = apply {
    this.leftTitle = leftTitle
  }

  /**
   * rightColor is a color resource id, not a color value; onCreate resolves it through
   * ContextCompat.getColor.
   */
  fun setRightTitle(rightTitle: String, rightColor: Int) = apply {
    this.rightTitle = rightTitle
    this.rightColor = rightColor
  }

  interface DialogActionListener {
    fun onConfirm()

    fun onCancel()

  }
}
