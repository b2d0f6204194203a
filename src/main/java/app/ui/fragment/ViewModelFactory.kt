/*
 * Each create call runs creator anew, whatever class is requested.
 */
package app.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the screen's view model with the given function, so the model can take constructor
 * arguments (services).
 */
class ViewModelFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {

    /**
     * Unchecked: a model of the wrong class fails where the caller uses it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
