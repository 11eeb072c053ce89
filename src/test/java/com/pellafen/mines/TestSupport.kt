package com.pellafen.mines

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Runs the main looper until the condition holds, while background work finishes. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The geocoder's answer for any point from now on. */
fun answerGeocoder(state: String, county: String) {
    val address = Address(Locale.US).apply {
        adminArea = state
        subAdminArea = county
    }
    shadowOf(Geocoder(RuntimeEnvironment.getApplication())).setFromLocation(listOf(address))
}

/** Billing unpaid and not yet connected, as on a fresh start. */
fun resetBilling() {
    BillingClient.owned.clear()
    AdsActivity.mBillingHelper = null
    AdsActivity.mIsAdvertisingDisabled = null
    AdsActivity.mIsBillingAvailable = null
}
