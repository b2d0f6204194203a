/*
 * Kotlin extension helpers for Android views: slide a child vertically, count a TextView's number
 * up or down, toggle visibility, and load a remote image with Picasso, falling back to a drawable
 * resource. The helpers share no state.
 */
package app.payment.view

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback

fun View.animateTranslation(child: View, delta: Float) {
   // Any running animation on the child is cleared first, and translationY is an absolute offset,
   // so repeated calls do not add up.
   child.clearAnimation()
   child.animate().translationY(delta).setDuration(200).setInterpolator(LinearInterpolator()).start()
}

fun TextView.countTo(finalValue: Int, sign: String = "", duration: Long = 1000) {
   // The start value comes from the current text with sign removed. For example, "40%" with sign
   // "%" counts from 40; text that is not an integer makes parseInt throw.
   val vAnimator = ValueAnimator.ofInt(Integer.parseInt(text.toString().replace(sign,"")), finalValue)
   vAnimator.duration = duration
   // Each frame writes the sign back after the number, so a later countTo call can parse the text
   // again.
   vAnimator.addUpdateListener { animation -> text = (animation.animatedValue as Int).toString() + sign }
   vAnimator.start()
}

fun View.hide() {
   visibility = View.GONE
}

fun View.show() {
   visibility = View.VISIBLE
}

fun ImageView.setImage(url: String?, placeHolder: Int? = null) {
   // A null or empty url goes straight to the placeholder; otherwise Picasso loads asynchronously
   // and the placeholder is applied only in onError.
   if (url != null && !TextUtils.isEmpty(url)) {
      Picasso.get().load(url).into(this, object : Callback {
         override fun onSuccess() {}

         override fun onError(e: Exception) {
            placeHolder?.let { this@setImage.setImageResource(it) }
            this@setImage.scaleType = ImageView.ScaleType.CENTER
         }
      })
   } else {
      placeHolder?.let {
         this.setImageResource(it)
         this.scaleType = ImageView.ScaleType.CENTER
      }
   }
}
