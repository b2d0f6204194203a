/*
 * Supplies a three-page pager that shows one reason message per language tab. Each page's fragment
 * is built from the same ReasonMessageItem the first time that index is requested. It is then kept
 * in a field, so later requests for that index return the same instance. The first tab's title
 * depends on the language stored in AppPrefs.
 */
package app.tasks.reasons

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.util.AppPrefs
import com.miretor.wingdriver.db.model.ReasonMessageItem
import com.miretor.wingdriver.ui.reason.ReasonMessageEnglishFragment
import com.miretor.wingdriver.ui.reason.ReasonMessageHindiFragment
import com.miretor.wingdriver.ui.reason.ReasonMessageUrduFragment
import com.sld.driver.R

class ReasonMessagePagerAdapter(private val mContext: Context, fm: FragmentManager,
    private val reasonMessageItem: ReasonMessageItem
) :
        FragmentPagerAdapter(fm) {

    private var englishFragment: ReasonMessageEnglishFragment? = null
    private var hindiFragment: ReasonMessageHindiFragment? = null
    private var urduFragment: ReasonMessageUrduFragment? = null
    /**
     * Fixes the pager at pages 0 to 2.
     */
    private val PAGE_COUNT: Int = 3

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // When AppPrefs reports "ar" the first tab is titled Arabic, otherwise English, and
            // its fragment is the English one either way.
            0 -> if(AppPrefs.getLanguage() == "ar") mContext.getString(R.string.arabic) else mContext.getString(R.string.english)
            1 -> mContext.getString(R.string.reason_urdu_tab)
            2 -> mContext.getString(R.string.reason_hind_tab)
            else -> if(AppPrefs.getLanguage() == "ar") mContext.getString(R.string.arabic) else mContext.getString(R.string.english)
        }
    }

    /**
     * Pages map 0 to English, 1 to Urdu and 2 to Hindi, in the same order as the titles.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                if (englishFragment == null) {
                    englishFragment = ReasonMessageEnglishFragment.newInstance(reasonMessageItem)
                }
                 englishFragment as ReasonMessageEnglishFragment
            }
            1 -> {
                if (urduFragment == null) {
                    urduFragment = ReasonMessageUrduFragment.newInstance(reasonMessageItem)
                }
                urduFragment as ReasonMessageUrduFragment
            }

            2-> {
                if (hindiFragment == null) {
                    hindiFragment = ReasonMessageHindiFragment.newInstance(reasonMessageItem)
                }
                hindiFragment as ReasonMessageHindiFragment
            }

            else -> {
                // Any other index builds a new English fragment that is not cached.
                return ReasonMessageEnglishFragment.newInstance(
                    reasonMessageItem
                )
            }
        }
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }
}
