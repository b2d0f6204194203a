/*
 * Loads, edits and saves the driver's profile by subscribing to Rx calls on two services and
 * posting each result to its own single-delivery event. Where several requests of one kind can be
 * pending, results are tagged with a caller-supplied int. Failures from every call go to onError.
 */
package com.miretor.wingdriver.ui.user_profile.vm

import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.fragment.base.BaseViewModel
import app.util.SingleLiveEvent
import com.miretor.wingdriver.data.Driver
import com.miretor.wingdriver.data.FileUploadData
import com.miretor.wingdriver.data.MarketPlaceItem
import com.miretor.wingdriver.data.client.PublicService
import com.miretor.wingdriver.data.client.RxUserService
import com.sld.driver.R
import java.io.File

class EditProfileViewModel(
    private val publicService: PublicService,
    private val rxUserService: RxUserService
) : BaseViewModel() {

    val countryEvent = SingleLiveEvent<ArrayList<MarketPlaceItem>>()
    val driverDataEvent = SingleLiveEvent<Driver>()
    /**
     * The first value is the id passed to uploadFile, so the observer can tell which upload
     * finished.
     */
    val uploadFileEvent = SingleLiveEvent<Pair<Int, FileUploadData>>()
    val driverSaveEvent = SingleLiveEvent<Driver>()
    /**
     * The first value is the id passed to imageLoad, and the second is the string the service
     * returned.
     */
    val imageLoadEvent = SingleLiveEvent<Pair<Int, String>>()

    fun getDriver() {
        rxUserService.getAccounts().subscribe({
            driverDataEvent.value = it
        }, ::onError)
    }

    /**
     * This is an alias of getDriver, and both emit on driverDataEvent.
     */
    fun loadDriver() = getDriver()

    fun loadImage(resId: Long, id: Int) = imageLoad(resId, id)

    fun imageLoad(resId: Long, id: Int) {
        rxUserService.getImageUrlRx(resId).subscribe({
            imageLoadEvent.value = Pair(id, it)
        }, ::onError)
    }

    fun saveDriver(driver: Driver) {
        // Only saving switches to the main thread and shows a loading message, which doFinally
        // hides however the call ends.
        publicService.applyAsDriverRx(driver)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(R.string.message_updating) }
            .doFinally { hideLoading() }
            .subscribe({
                driverSaveEvent.value = it
            }, ::onError)
    }

    fun uploadFile(file: File, id: Int) {
        rxUserService.uploadFile(file, true).subscribe({ data ->
            uploadFileEvent.value = Pair(id, data!!)
        }, ::onError)
    }

}
