// Stand-in for Google's User Messaging Platform (ad consent), which needs Google's servers: a
// consent form is always available, and showing it returns at once.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    fun getConsentInformation(context: Context) = ConsentInformation()

    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed()
    }

    class ConsentInformation {
        val isConsentFormAvailable = true
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed()
    }
}
