package app.ui.fragment.model

import app.ui.fragment.base.BaseViewModel

typealias BaseModel = BaseViewModel
