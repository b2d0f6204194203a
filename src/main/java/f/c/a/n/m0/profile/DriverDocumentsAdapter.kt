/*
 * Feeds a ViewPager with three profile pages built from one Driver: personal details, document
 * images and vehicle details. instantiateItem reads the driver only when a page is built, and
 * nothing here refreshes existing pages, so setUserDetails must run before the pages are created.
 * When a document image is known only by its id, it is requested through the view model's
 * loadImage with a request code. The result comes back through setDocumentImage, which stores the
 * URL on the driver and draws it into the card view kept from the last document page. Other card
 * images load through Picasso, with placeholder drawables for an empty URL or a failed load.
 */
package f.c.a.n.m0.profile

import android.accounts.AccountManager
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.util.AppPrefs
import app.util.DateUtils
import app.payment.view.hide
import app.payment.view.show
import com.miretor.wingdriver.accounts.AccountUtils
import com.miretor.wingdriver.data.Driver
import com.miretor.wingdriver.ui.user_profile.vm.UserProfileViewModel
import com.sld.driver.R
import com.squareup.picasso.Picasso

class DriverDocumentsAdapter(
    val listener: ProfileActionListener,
    val mViewModel: UserProfileViewModel
) : PagerAdapter() {

    /**
     * Shared by every page build and click handler; only setUserDetails replaces it, and
     * setDocumentImage writes image URLs into it.
     */
    var driver: Driver? = null
        private set

    /**
     * Kept so setDocumentImage can draw into it later; destroyItem does not clear it, so it points
     * at the last document page that was inflated.
     */
    var ivIdentificationCard: ImageView? = null
        private set

    /**
     * Position 0 is the personal page, 1 the documents page, and any other position falls to the
     * vehicle page.
     */
    override fun getCount(): Int = 3

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Works because instantiateItem returns the inflated root view itself as the page key.
        return view === obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layout: View
        when (position) {
            0 -> {
                // Inflated with attachToRoot false because the view is added exactly once, after
                // the when, via addView.
                layout = LayoutInflater.from(collection.context).inflate(R.layout.layout_user_personal, collection, false)
                val tvUpdate = layout.findViewById<View>(R.id.tvUpdatePassword)
                val tvPersonalInfo = layout.findViewById<TextView>(R.id.tvPersonalInfo)
                val tvCountry = layout.findViewById<TextView>(R.id.tvCountryAndLanguage)
                val tvEmail = layout.findViewById<TextView>(R.id.tvEmail)
                val tvPassword = layout.findViewById<TextView>(R.id.tvPassword)
                val ivShowPassword = layout.findViewById<ImageView>(R.id.ivShowPassword)

                // With a null driver the page stays as bare layout, with no data and no click
                // listeners.
                driver?.let {
                    val gender = collection.context!!.getString(if (it.isMale) R.string.male else R.string.female)
                    if (null != it.birthDate) {
                        tvPersonalInfo.text = "$gender, ${DateUtils.formatDate(it.birthDate)}"
                    } else {
                        tvPersonalInfo.text = gender
                    }

                    // countryName is asserted non-null and throws if absent. Example: country "X"
                    // with languages [en, ar] gives "X, en/ar"; an empty language list gives just
                    // "X".
                    var countryText = it.countryName!!
                    val languages = it.languages
                    if (languages != null && languages.isNotEmpty()) {
                        countryText += ", " + languages.joinToString("/")
                    }
                    tvCountry.text = countryText
                    tvEmail.text = it.email

                    tvUpdate.setOnClickListener { listener.onEditRequested() }

                    // Shows the stored password of the first account; with no account the field
                    // keeps the layout's own text.
                    val account = AccountUtils.getFirstAccount(collection.context)
                    if (account != null) {
                        val am = AccountManager.get(collection.context)
                        tvPassword.text = am.getPassword(account)
                    }
                    tvPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

                    ivShowPassword.setOnClickListener {
                        // Any type other than the plain visible variation counts as hidden, so the
                        // first tap after the masked setup reveals the text and swaps the icon.
                        if (tvPassword.inputType != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                            tvPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            ivShowPassword.setImageResource(R.drawable.vector_off_eye)
                        } else {
                            tvPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                            ivShowPassword.setImageResource(R.drawable.vector_visibility)
                        }
                    }
                }
            }

            1 -> {
                layout = LayoutInflater.from(collection.context).inflate(R.layout.layout_identification_card, collection, false)
                val tvFront = layout.findViewById<View>(R.id.tvFront)
                val tvBack = layout.findViewById<View>(R.id.tvBack)
                val tvMyId = layout.findViewById<View>(R.id.tvMyIdentification)
                val tvDLicense = layout.findViewById<View>(R.id.tvMyDriveLicense)
                ivIdentificationCard = layout.findViewById<ImageView>(R.id.ivIdentificationCard)
                // Case-insensitive: only "ae" opens on the ID card front. Every other country
                // opens on the licence and hides all four switch labels, so the user cannot reach
                // the ID card sides.
                if (AppPrefs.getCountryShortName().equals("ae", true)) {
                    // Fetch only when the id is known but no URL is cached. Otherwise
                    // loadCardImage draws the cached URL, or the placeholder when both are absent.
                    if (null != driver?.emiratesIdFrontId && null == driver?.emiratesIdFront) {
                        mViewModel.loadImage(driver?.emiratesIdFrontId!!, 2002)
                    } else {
                        loadCardImage(ivIdentificationCard!!, driver?.emiratesIdFront, false)
                    }

                } else {
                    hide(tvDLicense)
                    hide(tvMyId)
                    hide(tvBack)
                    hide(tvFront)

                    if (null != driver?.licenseImageId && null == driver?.licenseImage) {
                        mViewModel.loadImage(driver?.licenseImageId!!, 2005)
                    } else {
                        loadCardImage(ivIdentificationCard!!, driver?.licenseImage, false)
                    }
                }

                // Front and Back share one image view; each label hides itself and shows the
                // other, so only the side not on screen is offered.
                tvFront.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        show(tvBack)
                        hide(v)

                        if (null != driver?.emiratesIdFrontId && null == driver?.emiratesIdFront) {
                            mViewModel.loadImage(driver?.emiratesIdFrontId!!, 2002)
                        } else {
                            loadCardImage(ivIdentificationCard!!, driver?.emiratesIdFront, false)
                        }
                    }
                })
                tvBack.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        show(tvFront)
                        hide(v)

                        if (null != driver?.emiratesIdBackId && null == driver?.emiratesIdBack) {
                            mViewModel.loadImage(driver?.emiratesIdBackId!!, 2003)
                        } else {
                            // Passes isBackCard true so an empty or failed back image gets the
                            // back placeholder.
                            loadCardImage(ivIdentificationCard!!, driver?.emiratesIdBack, true)
                        }
                    }
                })
                // Switching from licence to ID card offers the licence label again and starts on
                // the front side, so only Back is shown.
                tvMyId.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        show(tvDLicense)
                        hide(v)
                        show(tvBack)

                        if (null != driver?.emiratesIdFrontId && null == driver?.emiratesIdFront) {
                            mViewModel.loadImage(driver?.emiratesIdFrontId!!, 2002)
                        } else {
                            loadCardImage(ivIdentificationCard!!, driver?.emiratesIdFront, false)
                        }
                    }
                })
                // The licence has one image, so both side labels are hidden.
                tvDLicense.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        show(tvMyId)
                        hide(v)
                        hide(tvFront)
                        hide(tvBack)

                        if (null != driver?.licenseImageId && null == driver?.licenseImage) {
                            mViewModel.loadImage(driver?.licenseImageId!!, 2005)
                        } else {
                            loadCardImage(ivIdentificationCard!!, driver?.licenseImage, false)
                        }
                    }
                })
            }

            else -> {
                layout = LayoutInflater.from(collection.context).inflate(R.layout.layout_user_car, collection, false)
                val brand = layout.findViewById<TextView>(R.id.tvMakeModel)
                val color = layout.findViewById<TextView>(R.id.tvBodyColor)
                val plateNumber = layout.findViewById<TextView>(R.id.tvRegisterNumberYear)
                val weightCapacity = layout.findViewById<TextView>(R.id.tvWeightCapacity)

                driver?.vehicle?.let {
                    brand.text = "${it.make?.name}, ${it.model?.name}"

                    // bodyType and color names are asserted non-null when present. Example:
                    // "Sedan" and "White" give "Sedan, White"; only a color gives "White"; neither
                    // gives the unknown string.
                    var tempBodyType = if (it.bodyType != null) it.bodyType?.name!! else ""
                    it.color?.let { tempColor ->
                        if (tempBodyType.isNotEmpty()) tempBodyType += ", "
                        tempBodyType += tempColor.name!!
                    }
                    if (tempBodyType.isNotEmpty()) {
                        color.text = tempBodyType
                    } else {
                        color.text = collection.context.getString(R.string.unknown)
                    }


                    // String templates render a null plate or year as the text "null".
                    plateNumber.text = "${it.plateNumber}, ${it.regYear}"

                    // A null or empty capacity falls back to the unknown string.
                    weightCapacity.text = if (null != it.cargoCapacity && it.cargoCapacity?.isNotEmpty()!!) it.cargoCapacity else collection.context.getString(R.string.unknown)
                }
            }
        }
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Triggers no redraw; only pages instantiated after this call show the new driver.
     */
    fun setUserDetails(driver: Driver?) {
        this.driver = driver
    }

    // Request codes: 2002 ID card front, 2003 ID card back, anything else driving licence
    fun setDocumentImage(result: Pair<Int, String>) {
        // Caching the URL makes the null checks in the page and click handlers skip refetching
        // next time.
        when (result.first) {
            2003 -> {
                driver?.emiratesIdBack = result.second
            }
            2002 -> {
                driver?.emiratesIdFront = result.second
            }
            else -> {
                driver?.licenseImage = result.second
            }
        }
        // Draws into the held card view whatever side or tab is showing, with the front
        // placeholder on error.
        ivIdentificationCard?.let {
            loadCardImage(it, result.second, false)
        }
    }

    private fun loadCardImage(target: ImageView, url: String?, isBackCard: Boolean) {
        // TextUtils.isEmpty treats null and "" alike, so both get the placeholder.
        if (TextUtils.isEmpty(url)) {
            target.setImageResource(if (isBackCard) R.drawable.vector_back_card else R.drawable.vector_front_empty_card)
        } else {
            // Picasso loads asynchronously into the view and shows the error drawable if loading
            // fails.
            Picasso.get()
                    .load(url)
                    .error(if (isBackCard) R.drawable.vector_back_card else R.drawable.vector_front_empty_card)
                    .into(target)
        }
    }
}
