/*
 * Fetches driver report data from RxUserService and publishes it through LiveData on the main
 * thread. loadFddsReport turns a date-range filter into a start and end timestamp pair and cancels
 * its previous request before starting a new one. The overall and score loaders fill their own
 * fields in the same way. Every subscription goes to addDisposable, and every failure goes to
 * onError.
 */
package com.miretor.wingdriver.ui.dashboard.vm

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.fragment.base.BaseViewModel
import app.util.AppPrefs
import com.miretor.wingdriver.data.FddsReport
import com.miretor.wingdriver.data.client.RxUserService
import com.miretor.wingdriver.utility.DateRangeFilterView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DashboardViewModel(private val rxUserService: RxUserService) : BaseViewModel() {

    val fddsReport = MutableLiveData<FddsReport>()
    val overAllSuccessRate = MutableLiveData<Int>()
    val totalShipmentDelivered = MutableLiveData<Int>()
    val feedbackScore = MutableLiveData<Int>()

    /**
     * Holds the latest report request, so a new filter cancels the older one and a late response
     * cannot overwrite newer data.
     */
    private var fddsDisposable: Disposable? = null



    /**
     * Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale is, and the
     * pattern stops at minutes.
     */
    private val dateTimeFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    }

    fun loadFddsReport(dateFiltertype: DateRangeFilterView.DateRangeFilterType) {
        // The range runs from 00:00 to 23:59 on the current day. Seconds are left as they are, but
        // the format drops them.
        val startDate = Calendar.getInstance(Locale.ENGLISH)
        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        val endDate = Calendar.getInstance(Locale.ENGLISH)
        endDate[Calendar.HOUR_OF_DAY] = 23
        endDate[Calendar.MINUTE] = 59
        // Only the start moves back. ONE_WEEK gives seven days before today at 00:00, ONE_Q goes
        // back three months, and the end always stays today at 23:59.
        when (dateFiltertype) {
            DateRangeFilterView.DateRangeFilterType.ONE_DAY -> {
            }
            DateRangeFilterView.DateRangeFilterType.ONE_WEEK -> startDate.add(Calendar.WEEK_OF_MONTH,
                -1)
            DateRangeFilterView.DateRangeFilterType.ONE_MONTH -> startDate.add(Calendar.MONTH, -1)
            DateRangeFilterView.DateRangeFilterType.ONE_Q -> startDate.add(Calendar.MONTH,
                -3)
            DateRangeFilterView.DateRangeFilterType.ONE_YEAR -> startDate.add(Calendar.YEAR,
                -1)
        }
        val startDateTime = dateTimeFormat.format(startDate.time)
        val endDateTime = dateTimeFormat.format(endDate.time)

        fddsDisposable?.dispose()
        fddsDisposable = rxUserService.getDriverFddReport(startDateTime, endDateTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null report leaves the current value as it is.
                it?.let { fddsReport.value = it }
            }, ::onError)
        addDisposable(fddsDisposable!!)
    }

    fun loadOverallReport() {
        val fddsDisposable = rxUserService.getDriverOverallReport()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both values are read by key from the response, under successRate and
                // totalShipment.
                overAllSuccessRate.value = it["successRate"]
                totalShipmentDelivered.value = it["totalShipment"]
            }, ::onError)
        addDisposable(fddsDisposable)
    }
    fun loadScoreReport() {
        // The request uses the driverId of the driver stored in AppPrefs.
        val fddsDisposable = rxUserService.getDriverScoreReport(AppPrefs.getDriver().driverId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                feedbackScore.value=it
            }, ::onError)
        addDisposable(fddsDisposable)
    }
}
