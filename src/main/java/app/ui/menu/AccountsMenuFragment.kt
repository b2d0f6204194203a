/*
 * Fragment that shows the accounts menu layout with a plain request presenter; its view setup does
 * nothing more than call onSetupComplete.
 */
package app.ui.menu

import android.os.Bundle
import android.view.View
import app.ui.fragment.BaseFragment
import app.ui.message.presenter.RequestPresenter
import app.ui.main.MainView
import com.sld.driver.R

class AccountsMenuFragment : BaseFragment<MainView, RequestPresenter<MainView>>() {

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        onSetupComplete()
    }

    override fun createPresenter(): RequestPresenter<MainView> = RequestPresenter()
    override fun getLayoutResId(): Int  = R.layout.accounts_menu_layout
    fun onSetupComplete(){
    }
}
