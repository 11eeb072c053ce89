/*
 * Holds one mine record as Room reads it, binding each column name of the mine table to a
 * property; Serializable lets a record be passed in an Intent or Bundle.
 */
package com.pellafen.mines

import androidx.room.ColumnInfo
import java.io.Serializable

class Mine(@ColumnInfo(name = "_id") val id: Int,
           @ColumnInfo(name = "site name") val siteName: String,
           @ColumnInfo(name = "latitude") val latitude: String,
           @ColumnInfo(name = "longitude") val longitude: String,
           @ColumnInfo(name = "state and county") val stateAndCounty: String,
           @ColumnInfo(name = "commod") val commod: String,
           @ColumnInfo(name = "dev_stat") val devStatus: String) : Serializable
