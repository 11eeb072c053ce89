/*
 * Declares Room full-text searches that return paged sources of Mine rows; the caller calls
 * create() on each factory, as SearchLocationDataSourceFactory does.
 */
package com.pellafen.mines

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query

// Interface that defines DAO.
@Dao
interface MineDao {

    @Query("SELECT * FROM mine JOIN mine_fts ON mine_fts.rowid = mine._id " +
            "WHERE mine_fts MATCH :searchTerm ORDER BY rowid")
    fun matchLocation(searchTerm: String): DataSource.Factory<Int, Mine>

    /**
     * Matches the location against mine_fts first, then keeps only the rows whose commodity row
     * with the same id matches the commodity term.
     */
    @Query("SELECT * FROM ( SELECT * FROM mine_fts WHERE mine_fts MATCH :location ) AS search " +
            "JOIN commodity ON commodity._id = search.rowid " +
            "WHERE commodity MATCH :commodity ORDER BY rowid")
    fun matchLocationAndCommodity(location: String, commodity: String): DataSource.Factory<Int, Mine>
}
