/*
 * Top-level forwarders to view extension functions; only hide and show accept a null view.
 */
package app.payment.view

import android.view.View
import android.widget.ImageView

/**
 * Call forms of the view extensions, for callers that pass the view as an argument; a missing
 * view is left alone.
 */
fun hide(view: View?) {
    view?.hide()
}

fun show(view: View?) {
    view?.show()
}

fun animateChildTranslation(view: View, child: View, delta: Float) = view.animateTranslation(child, delta)

/**
 * The named placeHolder argument selects the other setImage overload, so this function does not
 * call itself.
 */
fun ImageView.setImage(url: String?, defaultResId: Int) = setImage(url, placeHolder = defaultResId)
