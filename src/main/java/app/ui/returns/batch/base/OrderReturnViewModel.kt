package app.ui.returns.batch.base

import app.ui.fragment.base.BaseViewModel

/**
 * Declares no members beyond those of BaseViewModel.
 */
class OrderReturnViewModel : BaseViewModel() {
}
