/*
 * Supplies a four-page tab pager of job lists, pairing each page index with a title string and a
 * JobListFragment built for that index.
 */
package app.job.actions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sld.driver.R

class JobTabsAdapter(private val mContext: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles follow the page index: 0 new, 1 pickup, 2 delivery, 3 close, and any other index
        // gets the requests title.
        return when (position) {
            0                        -> mContext.getString(R.string.tab_new)
            1                        -> mContext.getString(R.string.tab_job_pickup)
            2                        -> mContext.getString(R.string.tab_job_delivery)
            3                        -> mContext.getString(R.string.tab_close)
            else                          -> mContext.getString(R.string.tab_requests)
        }
    }

    override fun getItem(position: Int): Fragment {
        // The fragment receives a one-based number, so page 0 builds newInstance(1) and page 3
        // builds newInstance(4).
        return JobListFragment.newInstance(position + 1)
    }


    override fun getCount(): Int {
        return 4
    }

}
