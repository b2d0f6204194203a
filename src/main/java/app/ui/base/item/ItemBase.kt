package app.ui.base.item

import app.ui.fragment.model.BaseModel

/**
 * Declares no members beyond those of BaseModel.
 */
class ItemBase : BaseModel() {
}
