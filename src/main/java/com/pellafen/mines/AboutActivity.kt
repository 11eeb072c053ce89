/*
 * Shows the about screen with the build's version name, and on each resume reveals ad-related rows
 * based on two shared flags on AdsActivity. Layout click handlers open a welcome dialog, which any
 * screen can call through the companion with just a Context, or open store links for other apps.
 */
package com.pellafen.mines

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pellafen.shared.AdmobAdsActivity
import com.pellafen.shared.AdsActivity

class AboutActivity : AdmobAdsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val versionTextView = findViewById<TextView>(R.id.versionTextView)
        versionTextView.text = BuildConfig.VERSION_NAME
    }

    /**
     * This is a layout click handler, so it takes the clicked View and passes that view's context
     * to the companion version.
     */
    fun showWelcomeMessage(view: View) {
        showWelcomeMessage(view.context)
    }

    override fun onResume() {
        super.onResume()
        // When billing is unavailable, neither branch runs, and every row keeps the visibility set
        // in the layout. With ads on, the remove-ads row appears. With ads off, the upgrade badge
        // appears instead.
        if (AdsActivity.mIsAdvertisingDisabled == false && AdsActivity.mIsBillingAvailable == true) {
            val removeAdsLinearLayout = findViewById<LinearLayout>(R.id.remove_ads)
            removeAdsLinearLayout.visibility = View.VISIBLE

            // The ad-settings row can only appear inside the ads-on branch, and only when a
            // consent form is available.
            if (isConsentFormAvailable()) {
                val adSettingsLinearLayout = findViewById<LinearLayout>(R.id.adSettingsView)
                adSettingsLinearLayout.visibility = View.VISIBLE
            }
        } else if (AdsActivity.mIsAdvertisingDisabled == true && AdsActivity.mIsBillingAvailable == true) {
            val upgradeBadge = findViewById<TextView>(R.id.upgradeBadgeTextView)
            upgradeBadge.visibility = View.VISIBLE
        }
    }

    /**
     * The View parameter exists only so the layout can bind this method as a click handler.
     */
    fun tryShipwreckMap(view: View) {
        linkToMarket("com.example.shipwrecks")
    }

    fun tryAbandonedAirfields(view: View) {
        linkToMarket("com.qvyshift.abandoned.aviation")
    }

    companion object {
        /** MainActivity shows the same dialog on the first few launches. */
        fun showWelcomeMessage(context: Context) {
            // OK has no listener, so tapping it just dismisses the dialog.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.welcome_title, context.getString(R.string.app_name)))
                .setView(R.layout.dialog_intro)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }
}
