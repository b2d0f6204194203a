package app.ui.fragment

typealias LambdaViewModelFactory<VM> = ViewModelFactory<VM>
