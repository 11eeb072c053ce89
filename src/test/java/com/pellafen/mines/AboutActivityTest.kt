/*
 * Checks AboutActivity's version text, welcome dialog and store links, and which rows show in each
 * billing state. Each test clears the shared billing state first. The store used here answers at
 * once, so billing has already settled by the time setup() returns.
 */
package com.pellafen.mines

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * Clears the store's owned set and AdsActivity's companion fields, so one test's purchase
     * can't carry into the next.
     */
    @Before
    fun setUp() = resetBilling()

    @Test
    fun aboutShowsTheVersionAndRowsThatWork() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("2.13.2", activity.findViewById<TextView>(R.id.versionTextView).text)
        // With nothing owned, the remove-ads and ad-settings rows show and the upgrade badge stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remove_ads).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adSettingsView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.upgradeBadgeTextView).visibility)

        activity.findViewById<View>(R.id.welcomeView).performClick()
        assertEquals("Welcome to Mines",
                ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)

        activity.findViewById<View>(R.id.shipwreckMapView).performClick()
        // nextStartedActivity takes intents off a queue, so each one is read straight after its
        // click.
        assertEquals("market://details?id=com.example.shipwrecks", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.abandonedAirfieldsView).performClick()
        assertEquals("market://details?id=com.qvyshift.abandoned.aviation",
                shadowOf(activity).nextStartedActivity.dataString)

        // The store records a payment made in the purchase flow that the row starts.
        BillingClient.owned += BillingHelper.AD_REMOVAL_PRODUCT
        activity.findViewById<View>(R.id.remove_ads).performClick()
        // The purchase flow reports the owned set before the click returns, so the flag is already
        // true.
        assertTrue(AdsActivity.mIsAdvertisingDisabled!!)
    }

    @Test
    fun paidAdRemovalShowsTheUpgradeBadge() {
        // Added before the activity is built, so the billing connection made during onCreate
        // already finds the purchase.
        BillingClient.owned += BillingHelper.AD_REMOVAL_PRODUCT
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.upgradeBadgeTextView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.remove_ads).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adSettingsView).visibility)
    }
}
