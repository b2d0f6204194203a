/*
 * Shows a swipeable set of zoomable photos whose URLs arrive in the launching Intent under
 * "order_photos", with the toolbar title taken from "title". onCreate binds the views with
 * ButterKnife and sets up the toolbar. setupPager then installs an ImagePagerAdapter and links the
 * circle indicator to the pager. Each page is inflated only when the pager requests it and shows a
 * spinner while Picasso loads the image; ImageLoadCallback hides that spinner whether the load
 * succeeds or fails.
 */
package com.miretor.wingdriver.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import app.ui.BaseActivity2
import app.util.ViewUtils
import com.squareup.picasso.Callback as ImageCallback

import butterknife.BindView
import butterknife.ButterKnife

import com.miretor.wingdriver.utility.photoview.PhotoView
import com.sld.driver.R
import com.squareup.picasso.Picasso
import com.viewpagerindicator.CirclePageIndicator

class ImageViewActivity : BaseActivity2(), ViewPager.OnPageChangeListener {

    @JvmField
    @BindView(R.id.page_indicator)
    var pageIndicator: CirclePageIndicator? = null
    @JvmField
    @BindView(R.id.pager)
    var pager: com.miretor.wingdriver.utility.ViewPagerView? = null
    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    /**
     * The indicator is hidden when there are fewer than two photos: one URL gives GONE, and two or
     * more give VISIBLE. Its colors are set on every call.
     */
    fun setupPager(photoUrls: ArrayList<String>) {
        if (pager != null) {
            val imagePagerAdapter = ImagePagerAdapter(photoUrls)
            pager!!.adapter = imagePagerAdapter
        }
        if (photoUrls.size < 2) {
            pageIndicator?.visibility = View.GONE
        } else {
            pageIndicator?.visibility = View.VISIBLE
        }
        pageIndicator?.pageColor = Color.BLACK
        pageIndicator?.strokeColor = Color.BLACK
        pageIndicator?.fillColor = Color.WHITE

        pageIndicator?.setViewPager(pager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unspecified orientation leaves the choice to the system, so the photos can be viewed in
        // landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        setContentView(R.layout.order_image_view)
        // Must run after setContentView, because it looks up the three bound fields in the
        // inflated layout; until then they stay null.
        ButterKnife.bind(this)

        setToolbar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
        val title = getStringExtra("title")
        supportActionBar?.setTitle(title)

        applyStatusBarColor(false)

        // The launching Intent must carry this extra, because a missing one makes the cast to a
        // non-null list throw.
        val photoUrls = intent.getStringArrayListExtra("order_photos") as ArrayList<String>

        setupPager(photoUrls)
        // The listener is added after the adapter is set, and onPageSelected keeps the indicator
        // in step with swipes.
        pager?.addOnPageChangeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Left empty because only page selection matters here; the interface still requires this
     * method.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        pageIndicator?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Serves one page per URL, and the inflated layout itself serves as the page key that
     * isViewFromObject compares.
     */
    inner class ImagePagerAdapter(private val images: List<String>) : androidx.viewpager.widget.PagerAdapter() {

        override fun getCount(): Int {
            return images.size
        }

        /**
         * instantiateItem returns the inflated layout itself as the page key, so the key is compared directly
         * with the view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same layout that instantiateItem added.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // attachToRoot is false because the layout is added to the container explicitly below
            // and then returned as the key.
            val imageLayout = layoutInflater.inflate(R.layout.item_pager_image_zoomable, container, false)
            val photoView = imageLayout.findViewById<PhotoView>(R.id.image)
            // The spinner is shown before the load starts, and the callback hides it once Picasso
            // finishes.
            container.isFocusableInTouchMode = true
            val spinner = imageLayout.findViewById<ProgressBar>(R.id.loading)
            spinner.visibility = View.VISIBLE
            // Each page gets its own callback bound to its own spinner, so one page's load never
            // hides another page's spinner.
            Picasso.get().load(images[position]).into(photoView, ImageLoadCallback(spinner))
            container.addView(imageLayout, 0)
            return imageLayout
        }

        /**
         * Hides the spinner on both success and error, so a failed load leaves an empty photo view
         * and no endless spinner.
         */
        inner class ImageLoadCallback(val spinner: ProgressBar) : ImageCallback {

            override fun onSuccess() {
                ViewUtils.setGone(spinner, true)
            }

            override fun onError(e: Exception) {
                ViewUtils.setGone(spinner, true)
            }
        }
    }
}
