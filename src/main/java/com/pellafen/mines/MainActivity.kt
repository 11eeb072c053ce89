/*
 * Shows the mines of whatever state and county the geocoder names at the map's centre. Each time
 * the camera comes to rest, searchAtMapCentre geocodes the centre and asks MainViewModel for that
 * area's mines. The searchMines observer then redraws the markers, tagging each one with its Mine
 * so that a tap opens DetailWindowDialog. The filter and detail dialogs call back into this
 * activity, which reuses the last geocoded area, and work that needs the map waits for onMapReady.
 */
package com.pellafen.mines

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.pellafen.shared.AdmobAdsActivity
import java.io.IOException

/**
 * The map: markers for the mines of the state and county at the map's centre.
 */
class MainActivity : AdmobAdsActivity(), OnMapReadyCallback,
        FilterDialogFragment.CommodityFilterListener, DetailWindowDialog.DetailDialogClickListener {

    private lateinit var viewModel: MainViewModel
    private var map: GoogleMap? = null
    /**
     * Last geocoded area; kept so a filter change can refetch it, and left as it was when a
     * geocode fails.
     */
    private var state = ""
    private var county = ""
    /**
     * MainActivityTest scripts this geocoder's answers through activity.geocoder.
     */
    internal val geocoder by lazy { Geocoder(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        viewModel.isRefreshing.observe(this) { isRefreshing ->
            progressBar.visibility = if (isRefreshing) View.VISIBLE else View.GONE
        }
        viewModel.searchMines.observe(this) { mines ->
            map?.let { map ->
                map.clear()
                for (mine in mines) {
                    val position = LatLng(mine.latitude.toDouble(), mine.longitude.toDouble())
                    // The tag carries the Mine to the marker click listener set in onMapReady,
                    // which casts it back.
                    map.addMarker(MarkerOptions().position(position).title(mine.siteName)).tag = mine
                }
            }
            // Runs even while the map is null, so the progress bar still hides when those results
            // draw no markers.
            viewModel.setRefreshing(false)
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // A launch counts at most once a day.
        if (!Preferences.wasLaunchCountIncrementedToday(this) && Preferences.isFirstFewLaunches(this)) {
            // The second check runs only when today's launch is not yet counted; MainActivityTest
            // shows it answering true four times and then false.
            AboutActivity.showWelcomeMessage(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Set before the camera move below, so the opening position already starts a search.
        googleMap.setOnCameraIdleListener { searchAtMapCentre() }
        googleMap.setOnMarkerClickListener { marker ->
            DetailWindowDialog.newInstance(marker.tag as Mine).show(supportFragmentManager, "detail")
            // Returning true consumes the tap, so the map's default marker handling does not also
            // run.
            true
        }
        updateMyLocation()
        // Open over the mines of northern Nevada, where most of the packaged data lies.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.83, -115.76), 8f))
    }

    override fun onResume() {
        super.onResume()
        updateMyLocation()
    }

    private fun updateMyLocation() {
        val showMyLocation = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_my_location", false)
        // Stays off unless the setting and fine-location permission are both present; before
        // onMapReady this does nothing, and onMapReady calls it again.
        map?.isMyLocationEnabled = showMyLocation && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun searchAtMapCentre() {
        val centre = map?.cameraPosition?.target ?: return
        val address = try {
            // At most one address; no answer, an empty list or an IOException each end the search,
            // keeping the old area.
            geocoder.getFromLocation(centre.latitude, centre.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        } ?: return
        state = address.adminArea ?: ""
        county = address.subAdminArea ?: ""
        // Passing the current filter keeps it in force while the map is panned.
        viewModel.fetchData(state, county, viewModel.commodityFilter)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> FilterDialogFragment.newInstance(viewModel.getTopCommodities(), viewModel.commodityFilter)
                    .show(supportFragmentManager, "filter")
            R.id.action_share -> map?.let { ShareHelper.shareScreenshot(this, it) }
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.action_about -> startActivity(Intent(this, AboutActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCommodityFilterChanged(commodityFilter: String?) {
        // Null becomes empty, which MainActivityTest shows brings back all of the area's mines.
        viewModel.fetchData(state, county, commodityFilter ?: "")
    }

    override fun onConvertChosen(latitude: Double, longitude: Double) {
        // FORMAT_SECONDS gives degrees:minutes:seconds, e.g. 32.2451: 0.2451 × 60 = 14.706
        // minutes, 0.706 × 60 = 42.36 seconds, so 32:14:42.36.
        AlertDialog.Builder(this)
                .setMessage(Location.convert(latitude, Location.FORMAT_SECONDS) + ", " +
                        Location.convert(longitude, Location.FORMAT_SECONDS))
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    override fun onOpenWebsiteChosen(mineId: Int) {
        // The id is appended with no separator, so the base must already end where the id belongs.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseHelper.getBaseUrl(this) + mineId)))
    }
}
