/*
 * Lists countries, lets the user filter them from a search field in the options menu, and returns
 * the tapped country to the calling activity. onCreateLoader loads the countries through a
 * SafeDataLoader and sorts them. createAdapter wraps them in a CountryAdapter and also keeps that
 * adapter in a field, so onQueryTextChange can send each new query to its filter. Tapping a row
 * puts the country in an Intent, sets RESULT_OK and finishes the host activity.
 */
package com.miretor.wingdriver.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

import app.ui.CountryAdapter
import app.ui.ListFragment
import app.util.ChildBindingAdapter
import app.util.DeviceUtils
import app.util.SafeDataLoader

import com.miretor.wingdriver.data.CountryItem
import com.miretor.wingdriver.data.client.CountryManager
import com.sld.driver.R

import androidx.loader.content.Loader


class CountryListFragment : ListFragment<CountryItem>(), SearchView.OnQueryTextListener {
    private var queryText: String? = null
    private var adapter: CountryAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the search field would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_places, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        val onQueryTextListener = this

        searchView.setOnQueryTextListener(onQueryTextListener)
        // Expanding the item opens the search field as soon as the menu is built, so the user can
        // type without tapping it first.
        menuItem.expandActionView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When isAttached reports false, the selection is reported as not handled.
        if (!isAttached()) {
            return false
        }
        when (item.itemId) {
            // The search item is consumed here because its action view handles the input itself.
            R.id.action_search -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEmptyText(R.string.empty)
    }

    override fun onItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onItemClick(l, v, position, id)

        val item = getAdapter()!!.getItem(position)

        val country = item as CountryItem
        DeviceUtils.hideKeyboard(l)

        val data = Intent()
        data.putExtra("countryItem", country)
        // The caller reads the chosen country from the result extra "countryItem"; activity!!
        // throws if the fragment is detached at this point.
        activity!!.setResult(Activity.RESULT_OK, data)
        activity!!.finish()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        queryText = newText
        // adapter stays null until createAdapter runs, so text typed before the list loads is
        // stored in queryText but not applied.
        if (adapter != null) {
            val filter = adapter!!.filter
            if (filter != null) {
                filter.filter(queryText)
            }
        }
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun getErrorStringRes(exception: Exception): Int {
        return R.string.error
    }

    override fun createAdapter(items: List<CountryItem>): ChildBindingAdapter<CountryItem> {
        adapter = CountryAdapter(layoutInflater, items)
        adapter!!.notifyDataSetChanged()
        return adapter as CountryAdapter
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<CountryItem>> {
        return object : SafeDataLoader<List<CountryItem>>(activity, items) {

            @Throws(Exception::class)
            override fun loadData(): List<CountryItem> {
                val data = CountryManager.getInstance(this@CountryListFragment.activity).countries
                // Sorted in place by CountryItem's own ordering, so the list appears in that
                // order.
                data.sort()
                return data
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
