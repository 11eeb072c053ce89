/*
 * Checks how SettingsActivity's two switches depend on billing. While ads are still shown, both
 * switches start the ad-removal purchase; once ads are removed, the location switch asks for
 * permission and the ads switch is disabled; with no billing, the ads switch is removed. Billing
 * state is reset before each test.
 */
package com.pellafen.mines

import android.Manifest
import android.content.pm.PackageManager
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var controller: ActivityController<SettingsActivity>

    @Before
    fun setUp() = resetBilling()

    private fun start(): PreferenceFragmentCompat {
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // single() fails unless the activity holds exactly one fragment.
        return controller.get().supportFragmentManager.fragments.single() as PreferenceFragmentCompat
    }

    @Test
    fun withAdsOnBothSwitchesStartTheAdRemoval() {
        val settings = start()
        val showMyLocation = settings.findPreference<SwitchPreference>("show_my_location")!!
        val showAds = settings.findPreference<SwitchPreference>("show_ads")!!
        assertTrue(showAds.isEnabled)

        // The store records a payment made in each purchase flow that a switch starts.
        BillingClient.owned += BillingHelper.AD_REMOVAL_PRODUCT
        // Starts the purchase instead of toggling, so the switch stays unchecked.
        showMyLocation.performClick()
        assertTrue(AdsActivity.mIsAdvertisingDisabled!!)
        assertFalse(showMyLocation.isChecked)

        // Reset so the next assertion shows that the ads switch sets it again.
        AdsActivity.mIsAdvertisingDisabled = false
        showAds.performClick()
        assertTrue(AdsActivity.mIsAdvertisingDisabled!!)
    }

    @Test
    fun withAdsRemovedLocationAsksForThePermissionAndADenialUnchecksIt() {
        // Owned before start, so billing reports ads as removed while the screen is created.
        BillingClient.owned += BillingHelper.AD_REMOVAL_PRODUCT
        val settings = start()
        val showAds = settings.findPreference<SwitchPreference>("show_ads")!!
        assertFalse(showAds.isEnabled)
        assertEquals(settings.getString(R.string.ads_disabled), showAds.summary)

        val showMyLocation = settings.findPreference<SwitchPreference>("show_my_location")!!
        // With ads removed, checking the switch requests fine-location permission.
        showMyLocation.performClick()
        assertTrue(showMyLocation.isChecked)
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED))
        controller.pause().resume()
        // After the denial and a resume, the switch is off.
        assertFalse(showMyLocation.isChecked)
    }

    @Test
    fun withoutBillingShowAdsIsRemoved() {
        AdsActivity.mBillingHelper = BillingHelper()
        // Set after the helper is created, because its connection sets this field to true;
        // AdsActivity.onCreate keeps an existing helper.
        AdsActivity.mIsBillingAvailable = false
        assertNull(start().findPreference<SwitchPreference>("show_ads"))
    }
}
