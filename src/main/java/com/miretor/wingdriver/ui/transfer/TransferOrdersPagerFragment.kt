/*
 * Hosts the incoming and outgoing transfer lists as two tabs of a ViewPager. The two
 * TransferOrdersFragment pages are created with the fragment, and the inner adapter hands them out
 * by position and names the tabs. Activity results that reach this fragment are passed on to the
 * page currently shown.
 */
package com.miretor.wingdriver.ui.transfer

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.ui.datefilter.BottomDashboardEvent
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.ui.fragment.base.BaseViewModel
import com.miretor.wingdriver.R
import com.miretor.wingdriver.ui.transfer.vm.TransferOrdersFragmentViewModel
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

class TransferOrdersPagerFragment(private val layoutId: Int = com.sld.driver.R.layout.fragment_transfer_orders_pager) : BaseFragment() {

    /**
     * The order here fixes the tabs: position 0 is incoming and position 1 is outgoing, matching
     * getPageTitle.
     */
    private val pagerFragments = listOf<Fragment>(
        TransferOrdersFragment.newInstance(TransferOrdersFragment.getIncome()),
        TransferOrdersFragment.newInstance(TransferOrdersFragment.getOutgoing())
    )

    companion object {
        @JvmField val TAG: String = TransferOrdersPagerFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): Fragment = TransferOrdersPagerFragment()
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The instance is scoped to this pager fragment, so it is not the one each page gets from its
     * own getViewModel.
     */
    override fun getViewModel(): BaseViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            TransferOrdersFragmentViewModel(rxUserService)
        }).get(TransferOrdersFragmentViewModel::class.java)
    }

    override fun initViews() {
        // Posts false to the default EventBus and rebuilds the activity's options menu when this
        // screen is set up.
        EventBus.getDefault().post(BottomDashboardEvent(false))
        activity?.invalidateOptionsMenu()
        requireView().findViewById<ViewPager>(R.id.vpTransferOrders).also { vpTransferOrders ->
            requireView().findViewById<TabLayout>(R.id.tlTransferOrders).also { tlTransferOrders ->
                tlTransferOrders.setupWithViewPager(vpTransferOrders)
            }
            // The pages are children of this fragment, so they are managed by
            // childFragmentManager.
            vpTransferOrders.adapter = TransferOrdersPagerAdapter(childFragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // instantiateItem returns the page already attached for the current position, so the
        // result goes to the visible list.
        requireView().findViewById<ViewPager>(R.id.vpTransferOrders).also { vpTransferOrders ->
            (vpTransferOrders.adapter?.instantiateItem(vpTransferOrders, vpTransferOrders.currentItem) as? Fragment)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With this behavior, only the page on screen is moved to the resumed state.
     */
    inner class TransferOrdersPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return pagerFragments[position]
        }

        override fun getCount(): Int {
            // This must stay equal to the size of pagerFragments, or getItem would index past the
            // list.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Every position other than 0 gets the outgoing title.
            return if (position == 0) {
                getString(com.sld.driver.R.string.incoming)
            } else {
                getString(com.sld.driver.R.string.outgoing)
            }
        }

    }
}
