/*
 * Fills the report dialog from DashboardViewModel. initViews sets the range listener, attaches one
 * observer per LiveData, and then starts the three loads, with the date-bound figures for ONE_DAY
 * first. Only a range chosen by the user posts DashboardCheckEvent; the first load does not.
 */
package com.miretor.wingdriver.ui.dashboard

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ui.datefilter.DashboardCheckEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import com.miretor.wingdriver.ui.dashboard.vm.DashboardViewModel
import com.miretor.wingdriver.utility.DateRangeFilterView
import com.sld.driver.R
import org.greenrobot.eventbus.EventBus

/**
 * The driver's full report, shown as a dialog over the main screen when the bottom dashboard is
 * tapped: the delivery figures for the chosen date range, the overall success rate, the shipments
 * delivered and the feedback score. Choosing another range also reloads the bottom dashboard.
 */
class DashboardFragment : BaseFragment() {

    /**
     * Created on first use and scoped to this fragment through ViewModelProviders, so the view
     * model and its loaded reports survive a configuration change. The factory hands it
     * rxUserService.
     */
    private val dashboardViewModel: DashboardViewModel by lazy {
        ViewModelProviders.of(
            this, ViewModelFactory {
                DashboardViewModel(rxUserService)
            }
        )[DashboardViewModel::class.java]
    }

    override fun getLayoutResId(): Int = R.layout.fragment_dashboard

    override fun getViewModel(): DashboardViewModel = dashboardViewModel

    override fun initViews() {
        val root = requireView()
        root.requireViewById<DateRangeFilterView>(R.id.dateRangeFilter)
            .setDateRangeChangeListener(object : DateRangeFilterView.RangeChangeListener {
                // Reloads only the date-bound figures. The overall rate, delivered total and
                // feedback score do not depend on the range and stay as they are.
                override fun onDateRangeChanged(rangeType: DateRangeFilterView.DateRangeFilterType) {
                    getViewModel().loadFddsReport(rangeType)
                    EventBus.getDefault().post(DashboardCheckEvent(rangeType))
                }
            })

        // Observers are tied to viewLifecycleOwner, so they stop when the dialog's view is
        // destroyed and are not doubled if the view is recreated.
        getViewModel().fddsReport.observe(viewLifecycleOwner, Observer {
            // The percent sign is added before formatting: a successRate of 87 becomes "87%",
            // which is passed as the argument to the success_rate_percent string.
            root.requireViewById<TextView>(R.id.tvSuccessRate).text =
                getString(R.string.success_rate_percent).format("${it.successRate}%")
            root.requireViewById<TextView>(R.id.tvTotal).text = getString(R.string.screens_dashboard_total, it.deaTotal)
            root.requireViewById<TextView>(R.id.tvDelivered).text = getString(R.string.screens_dashboard_delivered, it.deaDelivered)
            root.requireViewById<TextView>(R.id.tvInProgress).text = getString(R.string.screens_dashboard_in_progress, it.deaAttempt)
            root.requireViewById<TextView>(R.id.tvFailed).text = getString(R.string.screens_dashboard_failed, it.deaFails)
            root.requireViewById<TextView>(R.id.tvPending).text = getString(R.string.screens_dashboard_pending, it.deaPending)
            root.requireViewById<TextView>(R.id.tvPendingCod).text = getString(R.string.screens_dashboard_pending_cod, it.pendingCOD)
        })
        // These three single figures show 0 while their value is null.
        getViewModel().overAllSuccessRate.observe(viewLifecycleOwner, Observer {
            root.requireViewById<TextView>(R.id.tvOverallSuccessRate).text =
                getString(R.string.screens_dashboard_overall_success, it ?: 0)
        })
        getViewModel().totalShipmentDelivered.observe(viewLifecycleOwner, Observer {
            root.requireViewById<TextView>(R.id.tvTotalDelivered).text =
                getString(R.string.screens_dashboard_total_delivered, it ?: 0)
        })
        getViewModel().feedbackScore.observe(viewLifecycleOwner, Observer {
            root.requireViewById<TextView>(R.id.tvFeedbackScore).text =
                getString(R.string.screens_dashboard_feedback, it ?: 0)
        })

        // The loads start after every observer is attached, with ONE_DAY as the starting range for
        // the date-bound figures.
        getViewModel().loadFddsReport(DateRangeFilterView.DateRangeFilterType.ONE_DAY)
        getViewModel().loadOverallReport()
        getViewModel().loadScoreReport()
    }

    companion object {
        /**
         * TAG is the class's simple name, exposed to Java callers as a static field.
         */
        @JvmField
        val TAG: String = DashboardFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): DashboardFragment = DashboardFragment()
    }
}
