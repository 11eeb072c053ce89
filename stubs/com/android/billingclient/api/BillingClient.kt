// Stand-in for Google Play Billing, which needs the Play Store app: billing is always available,
// nothing is owned until the store records a purchase, and a purchase flow ends at once, paying
// nothing, with what the store owns.
package com.android.billingclient.api

import android.app.Activity

class BillingClient(private val listener: PurchasesUpdatedListener) {

    fun startConnection(stateListener: BillingClientStateListener) {
        stateListener.onBillingSetupFinished(OK)
    }

    fun queryPurchases(): List<String> = owned.toList()

    fun launchBillingFlow(activity: Activity, product: String) {
        listener.onPurchasesUpdated(queryPurchases())
    }

    fun interface BillingClientStateListener {
        fun onBillingSetupFinished(responseCode: Int)
    }

    fun interface PurchasesUpdatedListener {
        fun onPurchasesUpdated(purchases: List<String>)
    }

    companion object {
        const val OK = 0

        /** The store's record of the products bought; only tests add to it. */
        val owned = mutableSetOf<String>()
    }
}
