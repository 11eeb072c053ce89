package com.pellafen.shared

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: keeps the ads and billing state for the whole app.
 */
open class AdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One billing connection serves every screen; it sets the states below once it answers.
        if (mBillingHelper == null) {
            mBillingHelper = BillingHelper()
        }
    }

    /**
     * Opens another app's store page by its package name.
     */
    fun linkToMarket(packageName: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    companion object {
        /** True once the ad removal is bought, false while it is not, null until billing answers. */
        var mIsAdvertisingDisabled: Boolean? = null
        /** Null until billing answers. */
        var mIsBillingAvailable: Boolean? = null
        var mBillingHelper: BillingHelper? = null
    }
}
