/*
 * Builds paged data sources for the current search: search stores full-text query strings, and
 * create picks the location-only or location-plus-commodity DAO query from them. search has to run
 * before the next create, because create reads whatever strings are stored at that moment.
 */
package com.pellafen.mines

import androidx.paging.DataSource

class SearchLocationDataSourceFactory(private val dao: MineDao) : DataSource.Factory<Int, Mine>() {
    private var locationQuery: String = ""
    private var commodityQuery: String = ""

    override fun create(): DataSource<Int, Mine> {
        return if(commodityQuery.isBlank()) {
            dao.matchLocation(locationQuery).create()
        } else {
            // Replace hyphens with spaces.
            val commoditySearchTerm = commodityQuery.replace("-", " ")
            dao.matchLocationAndCommodity(locationQuery, commoditySearchTerm).create()
        }
    }

    fun search(stateSearchTerm: String, countySearchTerm: String, commoditySearchTerm: String) {
        val stateSubquery = "$stateSearchTerm*"
        // For Alaska the county is dropped, so the location query becomes Alaska**; other states
        // append the county with ñ turned into n.
        val countySubquery = if (stateSearchTerm == "Alaska")
            ""
        else
            countySearchTerm.replace("\u00f1", "n")
        locationQuery = "$stateSubquery$countySubquery*"

        // An empty commodity keeps commodityQuery empty, which makes create use the location-only
        // query.
        commodityQuery = if (commoditySearchTerm.isEmpty())
             ""
        else
            "*$commoditySearchTerm*"
    }
}
