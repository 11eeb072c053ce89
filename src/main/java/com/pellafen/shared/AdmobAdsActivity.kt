package com.pellafen.shared

import android.view.View
import com.google.android.ump.UserMessagingPlatform

/**
 * A screen that shows ads: the ad consent form and the ad removal purchase start here.
 */
open class AdmobAdsActivity : AdsActivity() {

    fun isConsentFormAvailable(): Boolean {
        return UserMessagingPlatform.getConsentInformation(this).isConsentFormAvailable
    }

    /** Also the remove-ads row's click handler, hence the unused view. */
    fun removeAds(view: View? = null) {
        mBillingHelper?.startAdRemovalIap(this)
    }

    /** The ad settings row's click handler: shows the consent form. */
    fun changeAdSettings(view: View) {
        UserMessagingPlatform.showPrivacyOptionsForm(this) {}
    }
}
