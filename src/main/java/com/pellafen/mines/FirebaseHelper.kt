/*
 * Reads the base URL from remote config. Defaults are set once per process, and every call starts
 * a fetch. Fetched values are activated only after a successful fetch, so a call returns the
 * previously active value or the default.
 */
package com.pellafen.mines

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit

object FirebaseHelper {
    private const val REMOTE_CONFIG_BASE_URL = "baseUrl"
    private var isInitialized = false
    private fun getConfig(context: Context): FirebaseRemoteConfig {
        FirebaseApp.initializeApp(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // set only once per app session
        if (!isInitialized) {
            remoteConfig.setDefaultsAsync(R.xml.config_defaults)
            isInitialized = true
        }

        // 6 hours is 21600 seconds of cache age; within that window the fetch reuses cached
        // values.
        remoteConfig.fetch(TimeUnit.HOURS.toSeconds(6)).addOnCompleteListener(
            { task ->
                if (task.isSuccessful) {
                    remoteConfig.activate()
                }
            }
        )
        return remoteConfig
    }

    fun getBaseUrl(context: Context): String {
        return getConfig(context).getString(REMOTE_CONFIG_BASE_URL)
    }
}
