package app.ui.base.item

import app.ui.fragment.base.BaseViewModel

/**
 * Declares no members beyond those of BaseViewModel.
 */
class SettingsViewModel : BaseViewModel() {
}
