/*
 * Abstract host that calls setContentView with the subclass's getLayoutId right after the
 * superclass onCreate, and toggles the navigation bar through the decor view's system UI flags.
 */
package app.ui.fragment.base

import android.os.Bundle
import android.view.View
import app.ui.BaseActivity2

/**
 * Base of the view-model screens' hosts: sets the screen's layout.
 */
abstract class BaseActivity : BaseActivity2() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    /**
     * Shows or hides the system navigation bar.
     */
    fun showHideNavBar(show: Boolean) {
        val decor = window.decorView
        // Showing clears just the hide-navigation and sticky-immersive bits, hiding sets them, and
        // every other flag is kept.
        decor.systemUiVisibility = if (show) {
            decor.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
