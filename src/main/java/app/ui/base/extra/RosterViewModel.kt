package app.ui.base.extra

import app.ui.fragment.base.BaseViewModel

/**
 * Declares no members beyond those of BaseViewModel.
 */
class RosterViewModel : BaseViewModel() {
}
