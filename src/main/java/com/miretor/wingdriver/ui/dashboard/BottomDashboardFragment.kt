/*
 * Shows a bottom dashboard strip with the driver's progress and success rate, fed by the
 * fddsReport LiveData of a DashboardViewModel scoped to this fragment. initViews registers with
 * the default EventBus, asks for a one-day report and binds each report to the views, hiding the
 * item spinner once data arrives. Bus events either slide the view out of sight or show the
 * spinner and reload the report for a new date range. Tapping the root view shows a
 * DashboardFragment, and onDestroy unregisters from the bus.
 */
package com.miretor.wingdriver.ui.dashboard

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ui.datefilter.BottomDashboardEvent
import app.ui.datefilter.DashboardCheckEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.util.ViewUtils
import app.payment.view.animateChildTranslation
import com.miretor.wingdriver.ui.dashboard.vm.DashboardViewModel
import com.miretor.wingdriver.utility.DateRangeFilterView
import com.sld.driver.R
import com.miretor.wingdriver.utility.DriverProgressBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomDashboardFragment(
    private val layoutId: Int = R.layout.bottom_dashboard_fragment
) : BaseFragment() {
    /**
     * Kept between taps so later taps reuse the same DashboardFragment instead of creating
     * another, except in the case the comment below names.
     */
    var dashboardFragment: DashboardFragment? = null
    /**
     * Built on first access and kept by ViewModelProviders for this fragment, so it outlives
     * configuration changes; the factory passes in rxUserService.
     */
    override val mViewModel: DashboardViewModel by lazy {
        ViewModelProviders.of(
            this, ViewModelFactory {
                DashboardViewModel(rxUserService)
            }
        )[DashboardViewModel::class.java]
    }

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun getViewModel(): DashboardViewModel {
        return mViewModel
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        // The first load covers today only, and the observer below fires each time a report
        // arrives.
        getViewModel().loadFddsReport(DateRangeFilterView.DateRangeFilterType.ONE_DAY)
        // Each report sets the progress from deaAttempt and puts successRate with a percent sign
        // into the success_rate_percent string, so 87 is shown as "87%".
        getViewModel().fddsReport.observe(this, Observer {
            driverProgress.setProgress(it.deaAttempt)
            tvSuccessRate.text =
                context!!.getString(R.string.success_rate_percent).format(
                    "${it.successRate}%"
                )
            ViewUtils.setGone(pbItemProgress, true)
        })


        view?.setOnClickListener {
            // A new dialog is created when none exists yet, and always on API 23 and lower
            if (dashboardFragment == null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                dashboardFragment = DashboardFragment.newInstance()
            }
            // The isAdded check keeps showNow from adding a fragment that is already shown, which
            // the fragment manager would reject.
            if (!dashboardFragment!!.isAdded) dashboardFragment?.showNow(
                activity!!.supportFragmentManager,
                DashboardFragment.TAG
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChanceBottomsheetState(event: BottomDashboardEvent) {
        // A hidden strip is offset by 100 dp converted to pixels, which is 300 px at density 3,
        // and a shown strip goes back to 0.
        val offset = if (!event.isShow) ViewUtils.dpToPx(context!!, 100f).toFloat() else 0f
        view?.let { animateChildTranslation(it, view!!, offset) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckDashboard(event: DashboardCheckEvent) {
        // The view lookup yields null once the view is destroyed, so events that arrive
        // then are dropped.
        if (pbItemProgress == null) return
        // The spinner stays visible until the observer in initViews hides it when the new report
        // arrives.
        ViewUtils.setGone(pbItemProgress, false)
        getViewModel().loadFddsReport(event.dateRangeFilterType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dashboard_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops bus delivery to this fragment, and any exception here is printed rather than
            // thrown.
            EventBus.getDefault().unregister(this);
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The views of bottom_dashboard_fragment that this fragment reads, looked up in its root view;
// pbItemProgress is null once the view is gone.
private val BottomDashboardFragment.driverProgress get() = requireView().findViewById<DriverProgressBar>(R.id.driverProgress)!!
private val BottomDashboardFragment.tvSuccessRate get() = requireView().findViewById<android.widget.TextView>(R.id.tvSuccessRate)!!
private val BottomDashboardFragment.pbItemProgress get() = view?.findViewById<android.widget.ProgressBar>(R.id.pbItemProgress)
