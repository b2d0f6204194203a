/*
 * Drives the navigation drawer. initViews sets menu item visibility from the stored marketplace
 * settings, wires the logout button and shows a version label chosen by the app profile number.
 * Taps arrive in onNavigationItemSelected, which closes the host activity's drawer and, after a
 * 250 ms delay, runs a MenuItemRunnable that maps the item id to an activity method or a new
 * screen. The handler acts only when the host is a BaseActivity; otherwise the tap is refused.
 */
package app.ui.menu

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.ui.fragment.BaseFragment
import app.ui.message.presenter.RequestPresenter
import app.ui.main.MainView
import app.util.AppIntents
import app.util.AppPrefs
import com.miretor.wingdriver.ui.SimpleFragmentActivity
import com.miretor.wingdriver.ui.base.BaseActivity
import com.miretor.wingdriver.ui.batch.BatchOrderUpdateActivity
import com.miretor.wingdriver.ui.delivery.dto.ViewContentType
import com.miretor.wingdriver.ui.job.JobListActivity
import com.miretor.wingdriver.ui.track_orders.TrackOrdersActivity
import com.google.android.material.navigation.NavigationView
import com.sld.driver.R

class MainNavFragment : app.ui.fragment.BaseFragment<MainView, RequestPresenter<MainView>>(),
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Each of these views is looked up again on every access through requireView, so they may only
     * be read while the fragment's view exists; otherwise the lookup throws.
     */
    private val mainNav: NavigationView get() = requireView().requireViewById(R.id.mainNav)
    private val logout: View get() = requireView().requireViewById(R.id.logout)
    private val app_version_name: android.widget.TextView get() = requireView().requireViewById(R.id.app_version_name)



    override fun initViews(view: View, savedInstanceState: Bundle?) {
        mainNav.setNavigationItemSelectedListener(this)
        val mainMenu = mainNav.getMenu()
        val transfer = mainMenu.findItem(R.id.menu_transfer_orders)
        // All three settings must be non-null here, because each one is unwrapped with !! and
        // throws on null while the menu is being built.
        transfer.setVisible(AppPrefs.getMarketplaceSettings().orderTransfer!!)
        val route: MenuItem = mainMenu.findItem(R.id.menu_routing)
        route.setVisible(AppPrefs.getMarketplaceSettings().driverRoutingMenuVisibility!!)
        val routeNew = mainMenu.findItem(R.id.menu_new_orders)
        routeNew.setVisible(AppPrefs.getMarketplaceSettings().newOrdersMenuVisibility!!)
        /**
         * logout button
         */
        logout.setOnClickListener {
            onDismiss() }



        /**
         * Menu items visibility
         */
        if ("com.alpha.driver" == "com.alpha.driver" ||
               "com.alpha.driver" == "com.bravo.driver" ||
               "com.alpha.driver" == "com.charlie.driver" ||
               "com.alpha.driver" == "com.delta.driver" ||
               "com.alpha.driver" == "com.echo.driver" ||
               "com.alpha.driver" == "com.foxtrot.driver") {
           mainNav.menu.findItem(R.id.menu_legacy).setVisible(false)
           }

        if ("com.alpha.driver" == "com.bravo.driver") {
           mainNav.menu.findItem(R.id.menu_about).setVisible(false)
           }

        /**
         * app version
         */
        var appVersionName = ""
        // Profiles 1, 2 and 3 select the live, QA and staging strings; any other number leaves the
        // label empty.
        when (AppPrefs.getAppProfileNumber()) {
           1 -> appVersionName = String.format(getString(R.string.live_app_version, "1.0"))
           2 -> appVersionName = String.format(getString(R.string.qa_app_version, "1.0"))
           3 -> appVersionName = String.format(getString(R.string.staging_app_version, "1.0"))

           }
        app_version_name.text = appVersionName
    }

    /**
     * Unlike the mainNav property, this returns null instead of throwing when the view has not
     * been created.
     */
    fun getNavigationMenu(): Menu? {
        return view?.findViewById<NavigationView>(R.id.mainNav)?.menu
     }

    override fun createPresenter(): RequestPresenter<MainView>  = RequestPresenter()

    override fun getLayoutResId(): Int = R.layout.main_nav_fragment_layout

     /**
      * Returning true marks the tapped item as selected, while returning false leaves the current
      * selection unchanged.
      */
     override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = activity
        return if (activity is BaseActivity<*, *>) {
           activity.closeDrawer()
           // The drawer still closes when the checked item is tapped again, but nothing is
           // reopened.
           // Completed is the exception: tapped again, it goes on to the presenter's completed tab
           // (MainActivity.selectCompletedMenu opens CompletedOrdersFragment).
           if (item.isChecked && item.itemId != R.id.menu_completed) return false
           val delay = 250L
           // Posting on mainNav runs the action later on the UI thread, after the drawer has
           // already begun closing.
           mainNav.postDelayed(MenuItemRunnable(activity, item), delay)
           true
        } else false
     }


    /**
     * Holds the activity and item until the delayed run. As a nested rather than inner class, it
     * keeps no reference to the fragment. Item ids not listed in run fall through the when and do
     * nothing.
     */
    private class MenuItemRunnable(private val activity: BaseActivity<*, *>,
                                   private val item: MenuItem) : Runnable {

        override fun run() {
            // The activity may have begun finishing during the delay; in that case nothing runs.
            if (!activity.isFinishing) when (item.itemId) {
                R.id.menu_settings -> activity.selectSettingsMenu()
                R.id.menu_check_in -> activity.selectCheckInMenu()
                R.id.menu_completed -> activity.selectCompletedMenu()
                R.id.menu_orders -> activity.selectOrdersMenu()
                R.id.menu_new_orders -> activity.selectNewOrdersMenu()
                R.id.menu_transfer_orders -> activity.selectTransferOrdersMenu()
                R.id.menu_order_return -> activity.selectOrderReturnMenu()
                R.id.menu_about -> SimpleFragmentActivity.start(activity, ViewContentType.ABOUT)
                R.id.menu_profile -> activity.selectProfileMenu()
                R.id.menu_feedback -> activity.selectDefaultMenu()
                R.id.menu_jobs -> JobListActivity.start(activity)
                R.id.menu_call -> activity.callSupportPhone()
                R.id.menu_share -> AppIntents.shareApp(activity)
                R.id.menu_routing -> TrackOrdersActivity.start(activity)
                R.id.menu_batch_update-> BatchOrderUpdateActivity.launch(activity)
                R.id.menu_language -> activity.openLanguageDialog()
            }
        }
    }
}
