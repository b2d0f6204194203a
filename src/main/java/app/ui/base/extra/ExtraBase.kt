package app.ui.base.extra

import app.ui.fragment.model.BaseModel

/**
 * Declares no members beyond those of BaseModel.
 */
class ExtraBase : BaseModel() {
}
