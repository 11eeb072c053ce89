package com.pellafen.mines

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, while background work finishes. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Billing unpaid and not yet connected, as on a fresh start. */
fun resetBilling() {
    BillingClient.owned.clear()
    AdsActivity.mBillingHelper = null
    AdsActivity.mIsAdvertisingDisabled = null
    AdsActivity.mIsBillingAvailable = null
}
