/*
 * Counts app launches and records the day of the latest count in the default shared preferences.
 * isFirstFewLaunches both reads and increments the counter, so each call counts as one launch, and
 * wasLaunchCountIncrementedToday tells whether such a call already happened today.
 */
package com.pellafen.mines

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Preferences {
    private const val LAUNCH_COUNT_KEY = "launchCount"
    private const val LAUNCH_DATE_KEY = "launchDate"

    private fun getPrefs(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun isFirstFewLaunches(context: Context): Boolean {
        // The count is read before it is incremented, so the first four calls return true; the
        // fifth reads 4 and returns false.
        return getAndIncrementLaunchCount(context) < 4
    }

    private fun getAndIncrementLaunchCount(context: Context): Int {
        val launchCount = getPrefs(context).getInt(LAUNCH_COUNT_KEY, 0)
        getPrefs(context).edit().putInt(LAUNCH_COUNT_KEY, launchCount + 1).apply()
        getPrefs(context).edit().putString(LAUNCH_DATE_KEY, getTodayString()).apply()
        return launchCount
    }

    private fun getTodayString(): String {
        // A fixed pattern with Locale.US gives the same text for the same day under any device
        // locale, so the stored and current strings compare directly.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        return dateFormat.format(Date())
    }

    fun wasLaunchCountIncrementedToday(context: Context): Boolean {
        val launchDate = getPrefs(context).getString(LAUNCH_DATE_KEY, "")
        return getTodayString() == launchDate
    }
}
