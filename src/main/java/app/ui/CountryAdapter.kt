/*
 * Binds country rows (flag, name, phone code) and filters them by name. A copy of the unfiltered
 * list is kept so each query searches the full set, not the previous result. The constructor and
 * setItems refresh that copy, while the filter publishes its matches through updateItems with
 * saveOriginal false, which changes the shown rows but leaves the copy intact.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.Filter
import android.widget.Filterable
import com.miretor.wingdriver.data.CountryItem
import com.sld.driver.R
import app.util.ChildBindingAdapter
import app.util.FontUtils
import app.util.ImageUtils

class CountryAdapter(inflater: LayoutInflater, data: List<CountryItem>) : ChildBindingAdapter<CountryItem>(inflater, R.layout.country_item_view), Filterable {

  private val mFilter = CountryFilter()

  private var originalData: List<CountryItem>? = null

  init {
    setItems(data)
  }

  override fun getFilter(): Filter = mFilter

  /**
   * The indices 0, 1 and 2 used in fillItem refer to these ids in this order.
   */
  override fun getChildIds(): IntArray = intArrayOf(R.id.ivImage, R.id.tvName, R.id.tvCode)

  override fun setItems(`is`: List<CountryItem>) {
    super.setItems(`is`)
    originalData = ArrayList(`is`)
  }

  fun updateItems(items: List<CountryItem>, saveOriginal: Boolean) {
    super.setItems(items)
    if (saveOriginal) {
      originalData = ArrayList(items)
    }
  }

  override fun fillItem(position: Int, item: CountryItem) {
    // The drawable name comes from the lowercased short name, so a short name of "US" looks up
    // "ic_us".
    getImageView(0).setImageDrawable(ImageUtils.getDrawableByName("ic_" + item.countryShortName.lowercase()))
    setTextAt(1, item.name)
    setTextAt(2, item.phoneCode)

    FontUtils.setTypeface("fonts/Roboto-Regular.ttf", getTextView(1))
    FontUtils.setTypeface("fonts/Roboto-Light.ttf", getTextView(2))
  }

  inner class CountryFilter : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
      val query: String = constraint.toString().lowercase()
      val result = FilterResults()
      val source = originalData!!
      val filteredItems = ArrayList<CountryItem>(source.size)
      // This is a case-insensitive substring match on the name, so an empty query keeps every
      // item.
      source.filterTo(filteredItems) { it.name!!.lowercase().contains(query) }
      result.values = filteredItems
      result.count = filteredItems.size
      return result
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
      updateItems(results.values as ArrayList<CountryItem>, false)
    }

  }

}
