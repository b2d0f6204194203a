/*
 * Slides a bottom view out of sight when nested content scrolls forward and brings it back when
 * the content scrolls the other way. onStartNestedScroll accepts only vertical nested scrolls, so
 * onNestedScroll runs only for those, and both methods store the view in child. onNestedScroll
 * finds the visible fragment through the hosting activity and skips all animation on four screens.
 * isHidden is the state both branches share, so a run of scroll events in one direction starts
 * only one animation.
 */
package com.miretor.wingdriver.utility

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.payment.view.animateChildTranslation
import app.util.AppIntents
import app.util.ViewUtils
import com.miretor.wingdriver.ui.order.returnorder.OrderReturnFragment
import com.miretor.wingdriver.ui.settings.SettingsNewFragment
import com.miretor.wingdriver.ui.transfer.TransferOrdersPagerFragment
import com.miretor.wingdriver.ui.user_profile.UserProfileFragment

class BottomDashboardBehavior<V : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    var isHidden = false
    var child: View? = null

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        this.child = child
        // This is an equality check, so a scroll that reports both axes at once is declined.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )

        this.child = child

        val currentFragment =
            AppIntents.findVisibleFragment((child.context!! as AppCompatActivity).supportFragmentManager)
        if (currentFragment !is UserProfileFragment && currentFragment !is SettingsNewFragment
            && currentFragment !is TransferOrdersPagerFragment && currentFragment !is OrderReturnFragment) {
            // dyConsumed must be at least 2, so a 1 px scroll is ignored. Translating by the
            // view's full height moves it just past its own bottom edge.
            if (dyConsumed > 1 && !isHidden) {
                animateChildTranslation(child, child, child.height.toFloat())
                isHidden = true
            } else if (dyConsumed < 0 && isHidden) {
                // The view comes back to a 10dp translation rather than 0, so it rests slightly
                // lowered once shown again.
                animateChildTranslation(child, child, ViewUtils.dpToPx(child.context!!, 10f).toFloat())
                isHidden = false
            }
        }
    }
}
