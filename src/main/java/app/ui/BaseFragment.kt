/*
 * Adds attachment checks to the injected fragment base: the fragment counts as attached, and
 * alive, only while its activity reference is non-null.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.util.ViewFinder

abstract class BaseFragment : InjectedFragment() {

  fun isAttached(): Boolean {
    val activity = activity
    return activity != null
  }

  fun isFragmentAlive(): Boolean = isAttached()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ViewFinder(view)
  }
}
