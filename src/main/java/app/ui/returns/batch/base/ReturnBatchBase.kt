package app.ui.returns.batch.base

import app.ui.fragment.model.BaseModel

/**
 * Declares no members beyond those of BaseModel.
 */
class ReturnBatchBase : BaseModel() {
}
