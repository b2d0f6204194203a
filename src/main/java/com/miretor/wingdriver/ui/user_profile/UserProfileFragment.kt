/*
 * Shows the signed-in driver's profile: name, phone, avatar and a tabbed ViewPager of pages from
 * DriverDocumentsAdapter. loadUserData shows the driver cached in AppPrefs, then observeViewModel
 * asks the view model to reload the driver and subscribes to three LiveData streams. These are
 * driver data, the result of a password change, and loaded images keyed by number. The password
 * dialog from onEditRequested reports back through onUpdate, whose result arrives on the
 * isChangePassword stream. All view access goes through the extension properties at the end, which
 * call requireView, so it works only while the fragment's view exists.
 */
package com.miretor.wingdriver.ui.user_profile

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.account.dialog.UpdatePasswordDialog
import f.c.a.n.m0.profile.DriverDocumentsAdapter
import f.c.a.n.m0.profile.ProfileActionListener
import app.ui.datefilter.BottomDashboardEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.util.AppPrefs
import app.util.ViewUtils
import com.miretor.wingdriver.accounts.AccountUtils
import com.miretor.wingdriver.data.Driver
import com.miretor.wingdriver.ui.user_profile.vm.UserProfileViewModel
import com.sld.driver.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import android.widget.TextView
import org.greenrobot.eventbus.EventBus

class UserProfileFragment(private val layoutId: Int = R.layout.fragment_user_profile) : BaseFragment(), ProfileActionListener, UpdatePasswordDialog.PasswordUpdateListener {

	companion object {
		@JvmField val TAG: String = UserProfileFragment::class.java.simpleName

		@JvmStatic
		fun create(): Fragment {
			return UserProfileFragment()
		}
	}

	override fun getLayoutId(): Int = layoutId

	var driver : Driver? = null

	var updatePasswordDialog : UpdatePasswordDialog? = null

	/**
	 * Built once, on first use, with this fragment as its action listener.
	 */
	val adapter: DriverDocumentsAdapter by lazy {
		DriverDocumentsAdapter(this, viewModel)
	}

	/**
	 * The getter runs on every access, but ViewModelProviders returns the one instance scoped to
	 * this fragment, so the factory is used only the first time.
	 */
	@get:JvmName("getProfileViewModel") val viewModel : UserProfileViewModel
		get() = ViewModelProviders.of(this, ViewModelFactory { UserProfileViewModel(rxUserService) })
				.get(UserProfileViewModel::class.java)

	override fun onUpdate(currentPassword: String, newPassword: String) {
		viewModel.changePassword(currentPassword, newPassword)
	}

	override fun loadUserData() {
		EventBus.getDefault().post(BottomDashboardEvent(false))
		// The cached driver is shown until driverData emits a fresh one, which replaces it.
		driver = AppPrefs.getDriver()

		// The grey avatar shows until an image load for key 2006 succeeds.
		ivUserProfile.setImageResource(R.drawable.vector_avatar_grey)

		observeViewModel()
		initPager()
		activity?.invalidateOptionsMenu()
	}

	override fun onEditRequested() {
		// context!! throws if the fragment is not attached.
		updatePasswordDialog = UpdatePasswordDialog(context!!, this).apply { show() }
		updatePasswordDialog?.setOnDismissListener {
			// Posting defers hiding the keyboard to a later pass of the main loop, after the
			// dismissal finishes.
			activity?.currentFocus?.run { post(HideKeyboardTask(this)) }
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// 5 is the request code used by EditProfileActivity.start
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) viewModel.loadDriver()
	}

	private fun observeViewModel() {
		viewModel.loadDriver()
		viewModel.driverData.observe(this, Observer {
			driver = it
			tvUserName.text = "${it.firstName} ${it.lastName}"
			// The phone text is replaced only when the number is non-null and non-empty; otherwise
			// the previous text stays.
			it.phone?.run { if (isNotEmpty()) tvUserPhoneNumber.text = this }
			driver?.run {
				if (imageId != null) {
					// 2006 marks the profile picture among loaded images
					viewModel.loadImage(imageId!!, 2006)
				} else {
					ivUserProfile.setImageResource(R.drawable.vector_avatar_grey)
					// CENTER shows the vector at its own size rather than cropping it.
					ivUserProfile.scaleType = ImageView.ScaleType.CENTER
				}
			}

			adapter.setUserDetails(it)
			// Setting the adapter again makes the TabLayout, linked by setupWithViewPager, rebuild
			// its tabs without icons, so they are redrawn next.
			vpUserProfile.adapter = adapter
			refreshTabIcons()
		})
		viewModel.isChangePassword.observe(this, Observer {
			// On a true first flag, the pair's second value is stored as the account password.
			if (it.first) {
				AccountUtils.saveAccountPassword(context!!, it.second)
				updatePasswordDialog?.dismiss()
				vpUserProfile.adapter = adapter
				refreshTabIcons()
				showSnackBar(getString(R.string.updated))
			}
		})
		viewModel.imageLoadEvent.observe(this, Observer {
			// The pair holds an image key and the source Picasso loads; key 2006 goes to the
			// avatar, every other key to the adapter.
			if (it.first == 2006) {
				Picasso.get().load(it.second).apply {
					placeholder(R.drawable.vector_avatar_grey)
					error(R.drawable.vector_avatar_grey)
					into(ivUserProfile, object : Callback {
						override fun onSuccess() {
							// Loaded photos are cropped to fill; on error the grey avatar keeps
							// its current scale type.
							ivUserProfile.scaleType = ImageView.ScaleType.CENTER_CROP
						}

						override fun onError(e: Exception) {
						}
					})
				}
			} else {
				adapter.setDocumentImage(it)
			}
		})
	}

	private fun initPager() {
		vpUserProfile.adapter = adapter
		tlUserProfile.setupWithViewPager(vpUserProfile)
		// Tints every tab with the default color, then the selected one with the highlight color;
		// selecting page 2 leaves tabs 0 and 1 default and tints tab 2. Tinting runs only on API
		// 21 and up.
		val selectFunc : (Int) -> Unit = {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				for(index in 0 until tlUserProfile.tabCount) {
					tlUserProfile.getTabAt(index)?.icon?.setTint(ContextCompat.getColor(context!!, R.color.index_default))
				}
				tlUserProfile.getTabAt(it)?.icon?.setTint(ContextCompat.getColor(context!!, R.color.dashboard_status_bar))
			}
		}
		vpUserProfile.addOnPageChangeListener(PageChangeListener(selectFunc))
		refreshTabIcons()
		// onPageSelected does not fire for the page shown at start, so page 0 is highlighted by
		// hand.
		selectFunc(0)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun refreshTabIcons() {
		for(index in 0 until tlUserProfile.tabCount) {
			// Tab 0 gets the info icon, tab 1 the card icon and tab 2 the car icon.
			val res = when(index) {
				0 -> R.drawable.vector_info_icon
				1 -> R.drawable.vector_front_empty_card
				2 -> R.drawable.car_icon
				else -> -1
			}
			tlUserProfile.getTabAt(index)?.setIcon(res)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				tlUserProfile.getTabAt(index)?.icon?.setTint(ContextCompat.getColor(context!!, R.color.index_default))
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			// After the reset, the current page's tab gets the highlight color again.
			tlUserProfile.getTabAt(vpUserProfile.currentItem)?.icon?.setTint(ContextCompat.getColor(context!!, R.color.dashboard_status_bar))
	}

	class HideKeyboardTask(private val view: View) :	Runnable {
		override fun run() {
			ViewUtils.hideKeyboard(view)
		}
	}

	/**
	 * Forwards only page selections to the lambda; scroll callbacks do nothing.
	 */
	class PageChangeListener(private val listener: (Int) -> Unit) : ViewPager.OnPageChangeListener {

		override fun onPageScrollStateChanged(value: Int) {
		}

		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		}

		override fun onPageSelected(position: Int) {
			listener(position)
		}

	}
}

// The views of fragment_user_profile that this fragment reads, looked up in its root view.
private val UserProfileFragment.ivUserProfile get() = requireView().findViewById<ImageView>(R.id.ivUserProfile)!!
/**
 * Each access runs a fresh findViewById; requireView throws before the view is created or after it
 * is destroyed, and !! throws if the id is absent.
 */
private val UserProfileFragment.tvUserName get() = requireView().findViewById<TextView>(R.id.tvUserName)!!
private val UserProfileFragment.tvUserPhoneNumber get() = requireView().findViewById<TextView>(R.id.tvUserPhoneNumber)!!
private val UserProfileFragment.vpUserProfile get() = requireView().findViewById<ViewPager>(R.id.vpUserProfile)!!
private val UserProfileFragment.tlUserProfile get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tlUserProfile)!!
