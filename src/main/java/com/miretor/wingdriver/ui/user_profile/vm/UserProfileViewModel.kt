/*
 * Backs the user profile by fetching the driver account and image strings and by changing the
 * password. Each action subscribes to an Rx call on the user service, posts the outcome to a
 * single-delivery event and sends failures to onError.
 */
package com.miretor.wingdriver.ui.user_profile.vm

import app.ui.fragment.base.BaseViewModel
import app.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import com.miretor.wingdriver.data.Driver
import com.miretor.wingdriver.data.client.RxUserService
import com.sld.driver.R

class UserProfileViewModel(
    private val rxUserService: RxUserService
) : BaseViewModel() {

    val driverData = SingleLiveEvent<Driver>()
    /**
     * Pairs the service's Boolean result with the new password that was sent.
     */
    val isChangePassword = SingleLiveEvent<Pair<Boolean, String>>()
    val imageLoadEvent = SingleLiveEvent<Pair<Int, String>>()

    fun changePassword(currentPassword: String, newPassword: String) {
        // Only this call moves to the main thread and shows a loading message, which doFinally
        // hides however the call ends.
        rxUserService.changePassword(currentPassword, newPassword)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(R.string.loading) }
            .doFinally { hideLoading() }
            .subscribe({
                isChangePassword.value = Pair(it, newPassword)
            }, ::onError)
    }

    fun getDriver() {
        rxUserService.getAccounts().subscribe({
            driverData.value = it
        }, ::onError)
    }

    fun loadDriver() = getDriver()

    /**
     * This is an alias of imageLoad, and viewId comes back in imageLoadEvent to identify the
     * request.
     */
    fun loadImage(id: Long, viewId: Int) = imageLoad(id, viewId)

    fun imageLoad(id: Long, viewId: Int) {
        rxUserService.getImageUrlRx(id).subscribe({
            imageLoadEvent.value = Pair(viewId, it)
        }, ::onError)
    }

}
