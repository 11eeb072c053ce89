/*
 * Exposes a paged list of Mine rows from the DAO, plus a refreshing flag. search stores new terms
 * in the data-source factory and then invalidates the current source, so the LivePagedList
 * rebuilds with those terms. commodityFilter is shared state: it records the last commodity
 * searched and decides whether getTopCommodities recomputes or returns its cached result.
 */
package com.pellafen.mines

import android.app.Application
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class MainViewModel(app: Application) : AndroidViewModel(app) {

    private val mineDao = MineDatabase.get(app) { onDatabaseReady() }.mineDao()

    var commodityFilter = ""

    private var topCommoditiesCsv = ""

    private val _isRefreshing = MutableLiveData<Boolean>()
    val isRefreshing: LiveData<Boolean> get() = _isRefreshing

    val searchMinesFactory = SearchLocationDataSourceFactory(mineDao)

    val searchMines: LiveData<PagedList<Mine>> =
            LivePagedListBuilder(searchMinesFactory, PAGE_SIZE).build()

    /**
     * Counts the comma-separated commod values in the loaded results and keeps the 20 most
     * frequent. For example, "gold,silver" and "gold" give gold=2 and silver=1, so the result is
     * "gold,silver". While a filter is set, it returns the previous result unchanged. If no list
     * is loaded yet, the result is an empty string.
     */
    fun getTopCommodities(): String {
        if (commodityFilter.isBlank()) {

            val resultsToCommodities = ArrayList<String>()
            searchMines.value
                    ?.map{ it.commod }
                    ?.forEach {
                        resultsToCommodities.addAll(it.split(","))
                    }

            topCommoditiesCsv = resultsToCommodities.groupingBy { it }
                    .eachCount()
                    .toList()
                    .sortedByDescending { it.second }
                    .take(20)
                    .map(Pair<String, Int>::first)
                    .joinToString(",")
        }

        return topCommoditiesCsv
    }

    fun setRefreshing(isRefreshing: Boolean = false) {
        // postValue allows calls from any thread, including the background search.
        _isRefreshing.postValue(isRefreshing)
    }

    fun fetchData(state: String, county: String) {
        fetchData(state, county, "")
    }

    fun fetchData(state: String, county: String, commodity: String) {
        _isRefreshing.postValue(true)

        search(state, county, commodity)
    }

    fun search(stateSearchTerm: String, countySearchTerm: String, commoditySearchTerm: String) {
        commodityFilter = commoditySearchTerm
        // The factory update and invalidation run off the main thread.
        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                Log.d(TAG, "Search started for $stateSearchTerm/$countySearchTerm")
            }

            override fun doInBackground(vararg params: Void): Void? {
                // The terms must be set before invalidating, so the replacement data source is
                // built with them.
                searchMinesFactory.search(stateSearchTerm, countySearchTerm, commoditySearchTerm)
                // If no list has been delivered yet, nothing is invalidated.
                searchMines.value?.dataSource?.invalidate()
                return null
            }

            override fun onPostExecute(result: Void?) {
                Log.d(TAG, "Search finished for $stateSearchTerm/$countySearchTerm")
            }
        }.execute()
    }

    private fun onDatabaseReady() {
        Log.d(TAG, "Database is ready!")
        // Because both calls use postValue, observers may receive only the final false value.
        setRefreshing(true)
        setRefreshing(false)
    }

    companion object {
        internal val TAG = "MainViewModel"
        /**
         * With 10000 rows per page, most result sets load as a single page.
         */
        private const val PAGE_SIZE = 10000
    }
}
