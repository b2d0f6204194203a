/*
 * Shows a settings screen of four switches backed by AppPrefs, inflated under the DarkBlueTheme
 * style. Each refresh posts BottomDashboardEvent(false), rebuilds the options menu and rebinds the
 * switches. Binding loads each switch from its stored preference before attaching listeners. The
 * sound, vibration and offline switches then write to AppPrefs directly. The SMS switch instead
 * runs SmsStatusTask and stores the value only when that task reports success.
 */
package com.miretor.wingdriver.ui.settings

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ui.BaseActivity2
import app.ui.base.item.SettingsViewModel
import app.ui.datefilter.BottomDashboardEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.driver.profile.SmsStatusTask
import app.util.AppPrefs
import app.util.MessageUtils
import com.miretor.wingdriver.data.client.RequestException
import com.sld.driver.R
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * layoutId defaults to R.layout.fragment_settings and is the value getLayoutId hands to
 * BaseFragment.
 */
class SettingsNewFragment(private val layoutId: Int = R.layout.fragment_settings) : BaseFragment() {
    override fun getLayoutId() = layoutId

    companion object {

        @JvmField val TAG = SettingsNewFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): Fragment {
            return SettingsNewFragment()
        }
    }

    /**
     * ViewModelProviders scopes the SettingsViewModel to this fragment, so the factory lambda runs
     * only when no instance is already held for it.
     */
    override fun onCreateViewModel(): SettingsViewModel {
        return ViewModelProviders.of(this,
                ViewModelFactory { SettingsViewModel() }).get(SettingsViewModel::class.java)
    }

    override fun onRefreshViews() {
        EventBus.getDefault().post(BottomDashboardEvent(false))
        activity?.invalidateOptionsMenu()
        bindSwitches()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cloning the inflater with a ContextThemeWrapper makes every view inflated by the base
        // class take DarkBlueTheme, whatever theme the host activity uses.
        val theLocalizedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.DarkBlueTheme))
        return super.onCreateView(theLocalizedInflater, container, savedInstanceState)
    }

    private fun bindSwitches () {
        // Checked states are set before any listener is attached on the first bind, so loading
        // stored values neither writes them back nor starts the SMS task.
        swNewAlertSound.isChecked = AppPrefs.isSound()
        swNewAlertVibration.isChecked = AppPrefs.isVibration()
        swSmsNotification.isChecked = AppPrefs.isSmsReceive()
        swOffline.isChecked  = AppPrefs.isOffline()
        swNewAlertVibration.setOnCheckedChangeListener { v: CompoundButton, c: Boolean -> AppPrefs.setVibration(c)}
        swNewAlertSound.setOnCheckedChangeListener { v: CompoundButton, c: Boolean -> AppPrefs.setSound(c)}
        // The SMS switch does not write AppPrefs here; saveSetting stores it only after the server
        // call succeeds.
        swSmsNotification.setOnCheckedChangeListener { v: CompoundButton, c: Boolean -> saveSetting(c)}
        swOffline.setOnCheckedChangeListener { v: CompoundButton, c: Boolean ->
            AppPrefs.setOffline(c)
        }
    }

    /**
     * Starts an SmsStatusTask for the requested state; success true saves it to AppPrefs, false
     * shows R.string.error, and exceptions are mapped to messages below.
     */
    private fun saveSetting(isChecked: Boolean) {
        object : SmsStatusTask(activity, userService, isChecked) {
            override fun onSuccess(success: Boolean?) {
                super.onSuccess(success)
                // A null result makes the !! throw here.
                if (success!!) {
                    AppPrefs.setSmsReceive(isChecked)
                } else {
                    MessageUtils.showMessage(this@SettingsNewFragment.activity, R.string.error)
                }
            }

            override fun onException(e: Exception) {
                super.onException(e)
                // A RequestException with status 401 goes to unauthorized handling, other statuses
                // show the exception text, an IOException shows the no-connection message, and any
                // other exception shows the generic error.
                if (e is RequestException) {
                    // Unauthorized: let the activity handle it, otherwise close the screen
                    if (e.status == 401) {
                        // Only a BaseActivity2 host gets handleUnauthorized, called with itself as
                        // the argument; any other host activity is simply finished.
                        if (this@SettingsNewFragment.activity is BaseActivity2) {
                            val baseActivity = this@SettingsNewFragment.activity as BaseActivity2?
                            baseActivity!!.handleUnauthorized(baseActivity)
                        } else {
                            this@SettingsNewFragment.activity!!.finish()
                        }
                    } else {
                        MessageUtils.showText(this@SettingsNewFragment.activity, e.message)
                    }
                } else if (e is IOException) {
                    MessageUtils.showMessage(this@SettingsNewFragment.activity, R.string.no_internet_con)
                } else {
                    MessageUtils.showMessage(this@SettingsNewFragment.activity, R.string.error)
                }
            }
        }.startUpdate()
    }
}

// The switches of fragment_settings that this fragment reads, looked up in its root view.
private val SettingsNewFragment.swNewAlertSound get() = requireView().findViewById<CompoundButton>(R.id.swNewAlertSound)!!
private val SettingsNewFragment.swNewAlertVibration get() = requireView().findViewById<CompoundButton>(R.id.swNewAlertVibration)!!
private val SettingsNewFragment.swSmsNotification get() = requireView().findViewById<CompoundButton>(R.id.swSmsNotification)!!
private val SettingsNewFragment.swOffline get() = requireView().findViewById<CompoundButton>(R.id.swOffline)!!
