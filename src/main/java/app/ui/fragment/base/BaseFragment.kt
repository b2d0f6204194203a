/*
 * The layout resolves through getLayoutId, getLayoutResId and getLayoutRes, so overriding any one
 * link is enough; overriding none throws IllegalStateException from onCreateView. The model chain
 * likewise ends at mViewModel, which is null unless overridden, and the setup chain ends at the
 * empty loadUserData.
 */
package app.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.ui.message.ProgressView
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import com.sld.driver.R

/**
 * Base of the view-model screens: inflates the screen's layout, creates its view model, sets the
 * views up once they exist, and shows the model's loading state and errors. The screens name
 * the layout, view model and setup hooks differently; each name below hands on to the next.
 */
abstract class BaseFragment : app.ui.BaseFragment() {

    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = throw IllegalStateException("${javaClass.simpleName} names no layout")

    open fun getViewModel(): ViewModel? = onCreateViewModel()

    open fun onCreateViewModel(): ViewModel? = createViewModel()

    open fun createViewModel(): ViewModel? = mViewModel

    open val mViewModel: ViewModel?
        get() = null

    open fun initViews() = initView()

    open fun initView() = initUI()

    open fun initUI() = onRefreshViews()

    open fun onRefreshViews() = onRefreshMenu()

    open fun onRefreshMenu() = loadUserData()

    open fun loadUserData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = getViewModel()
        // A model that is null or not a BaseViewModel gets no loading or error display.
        if (model is BaseViewModel) {
            // Tied to viewLifecycleOwner, so the observation ends with the view; progress reaches
            // the activity only when it implements ProgressView, and null means loading finished.
            model.loading.observe(viewLifecycleOwner, Observer { msg ->
                val host = activity as? ProgressView
                if (msg != null) host?.showLoading(msg) else host?.onFinish()
            })
            // An IOException shows the no-connection text; other errors show their message, or the
            // generic error text when the message is null.
            model.error.observe(viewLifecycleOwner, Observer { e ->
                showToastMessage(if (e is IOException) getString(R.string.no_internet_con) else e.message ?: getString(R.string.error))
            })
        }
        // Runs last, after the model's observers are attached.
        initViews()
    }

    fun showToastMessage(message: String) {
        // A detached fragment has no activity, so the toast is skipped; showSnackBar likewise
        // needs a view.
        val context = activity ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showSnackBar(message: String) {
        val root = view ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
    }
}
