package com.pellafen.shared

import android.app.Activity
import com.android.billingclient.api.BillingClient

/**
 * Connects to billing and keeps AdsActivity's ads and billing state in step with the ad removal
 * purchase.
 */
class BillingHelper : BillingClient.PurchasesUpdatedListener {
    private val billingClient = BillingClient(this)

    init {
        billingClient.startConnection { responseCode ->
            AdsActivity.mIsBillingAvailable = responseCode == BillingClient.OK
            if (responseCode == BillingClient.OK) {
                onPurchasesUpdated(billingClient.queryPurchases())
            }
        }
    }

    fun startAdRemovalIap(activity: Activity) {
        billingClient.launchBillingFlow(activity, AD_REMOVAL_PRODUCT)
    }

    override fun onPurchasesUpdated(purchases: List<String>) {
        AdsActivity.mIsAdvertisingDisabled = AD_REMOVAL_PRODUCT in purchases
    }

    /** Implemented by the screens that start purchases. */
    interface BillingListener

    companion object {
        const val AD_REMOVAL_PRODUCT = "remove_ads"
    }
}
