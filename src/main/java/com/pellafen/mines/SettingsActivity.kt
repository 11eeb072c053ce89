/*
 * Shows the app's preference screen and ties two switches to ad and permission state held in
 * AdsActivity. The location switch can only be turned on once advertising is disabled, and turning
 * it on requests fine location permission if it is missing. The permission answer is stored in
 * mIsLocationPermissionDenied, which the fragment reads in onResume to uncheck the switch. The
 * show_ads entry starts the ad-removal purchase through the shared BillingHelper when billing is
 * available.
 */
package com.pellafen.mines

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.pellafen.shared.AdmobAdsActivity
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper

/**
 * The user can change application settings here.
 */
class SettingsActivity : AdmobAdsActivity(), BillingHelper.BillingListener {
    companion object {
        /**
         * Checked in onRequestPermissionsResult to recognise the answer to the request the
         * fragment makes.
         */
        private const val ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE = 654
    }

    /**
     * Set only in onRequestPermissionsResult; it stays false until the user denies the location
     * request.
     */
    var mIsLocationPermissionDenied = false

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Keeps the same fragment instance across configuration changes.
            setRetainInstance(true)
            addPreferencesFromResource(R.xml.preferences)

            // Ask for location permission when showing the current location is turned on and the
            // location permission is not granted.
            val showMyLocation: Preference = findPreference("show_my_location")!!
            // Returning true stores the new value and false rejects it, so while ads are shown the
            // switch stays off and ad removal is offered instead.
            showMyLocation.setOnPreferenceChangeListener { _, newValue ->
                if (AdsActivity.mIsAdvertisingDisabled == true) {
                    // Only switching on needs the permission; switching off is accepted without a
                    // request.
                    if (newValue == true) {
                        // The cast holds because the fragment is placed only by
                        // SettingsActivity.onCreate.
                        if (!(activity as SettingsActivity).isLocationPermissionGranted()) {
                            ActivityCompat.requestPermissions(requireActivity(),
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE)
                        }
                    }
                    // Change the value after asking to start location service.
                    true
                } else {
                    (activity as AdmobAdsActivity).removeAds()

                    // Do not change the value. Block user from showing location.
                    false
                }
            }

            // Display the option to remove ads if available.
            val showAds: Preference = findPreference("show_ads")!!
            // The flag is compared with true, so a null value is treated as ads still shown.
            if (AdsActivity.mIsAdvertisingDisabled != true) {
                // A null billing flag counts as billing not available, and the entry is removed.
                if (AdsActivity.mIsBillingAvailable == true) {
                    showAds.setEnabled(true)
                    showAds.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                        override fun onPreferenceClick(preference: Preference): Boolean {
                            // The listener is attached only to show_ads, so returning true marks
                            // that click as handled.
                            return when (preference.key) {
                                "show_ads" -> {
                                    val billingHelper = AdsActivity.mBillingHelper
                                    // Without a BillingHelper the click is still reported as
                                    // handled, but no purchase starts.
                                    if (billingHelper != null) {
                                        billingHelper.startAdRemovalIap(activity!!)
                                    }
                                    true
                                }
                                else -> false
                            }
                        }
                    })
                } else {
                    // Remove the option when billing is not available.
                    preferenceScreen.removePreference(showAds)
                }
            } else {
                // Leave a message that ads are disabled.
                showAds.setEnabled(false)
                // The disabled entry stays on screen with a summary saying ads are already off.
                showAds.setSummary(getString(R.string.ads_disabled))
            }
        }

        override fun onResume() {
            super.onResume()

            // Keep show ads preference in synch with ads disabled status.
            val showAds: SwitchPreference? = findPreference("show_ads")
            // The switch is checked only when the flag is exactly false; a null flag leaves it
            // unchecked.
            showAds?.setChecked(AdsActivity.mIsAdvertisingDisabled == false)

            // Keep show my location preference unchecked if user denies location permission.
            val showMyLocation: Preference? = findPreference("show_my_location")
            // onResume runs again after the permission dialog closes, so a denial unchecks the
            // switch that the change listener had already accepted.
            if ((activity as SettingsActivity).mIsLocationPermissionDenied) {
                (showMyLocation as SwitchPreference?)?.setChecked(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment fills the activity's root content view, so no layout file is needed.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()

        title = getString(R.string.title_activity_settings)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation acts like Back and reports the event as handled.
        onBackPressed()
        return true
    }

    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Note in mIsLocationPermissionDenied whether the location permission was granted or
        // denied.
        if(requestCode == ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant clears the flag; a different request code or an empty result array, as when
            // the request is cancelled, leaves it as it was.
            mIsLocationPermissionDenied = false
        }
        else if (requestCode == ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            mIsLocationPermissionDenied = true
        }
    }
}
