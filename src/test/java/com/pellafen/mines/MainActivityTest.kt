/*
 * Drives MainActivity through its real lifecycle on Robolectric, where markers appear as TextView
 * rows in the map fragment's view. start() launches the app and waits for the map. moveTo scripts
 * the geocoder's answer, then moves the camera, which sets off the activity's search. waitFor
 * idles the main looper and polls, because fetched results and posted map callbacks arrive later;
 * assertions read the marker rows, dialogs found by fragment tag, and the intents the activity
 * started.
 */
package com.pellafen.mines

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Address
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

/**
 * NATIVE graphics makes views draw real pixels, which the screenshot and the share test's decoded
 * PNG width rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * The assertions on isMyLocationEnabled rely on this being the same map the activity received.
     */
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        resetBilling()
    }

    private fun start() {
        // Started as a device's launcher starts the app.
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)!!
        // Confirms that the manifest's launcher entry points at MainActivity.
        assertEquals(MainActivity::class.java.name, launch.component?.className)
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives through a callback posted to the main looper, so it is still unset until
        // waitFor idles the looper.
        fragment.getMapAsync { map = it }
        waitFor { ::map.isInitialized }
    }

    /** Moves the camera to a place that the geocoder names with this state and county. */
    private fun moveTo(state: String, county: String) {
        val address = Address(Locale.US).apply {
            adminArea = state
            subAdminArea = county
        }
        // The shadow geocoder returns this list whatever the location, so the camera target below
        // need not match the area.
        shadowOf(activity.geocoder).setFromLocation(listOf(address))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.0, -115.0), 8f))
        // Waits until the activity's observer has handled a result and hidden the progress bar.
        waitFor { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    private fun markerTitles(): List<String> {
        val view = activity.findViewById<ViewGroup>(R.id.map)
        // Reads each row of the map view as one marker title, in the order the markers were added.
        return (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun startShowsTheMinesOfTheMapCentresCounty() {
        start()
        moveTo("Nevada", "Elko County")
        waitFor { markerTitles().size == 4 }
        // The expected order is the order in which the search delivered Elko County's mines.
        assertEquals(listOf("Granite Ridge Mine", "Copper Flat Prospect", "Silver Queen Mine", "North Fork Placer"), markerTitles())

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Relative to the test's working directory; nothing is asserted, and the path is printed
        // so the image can be opened.
        val png = File("target/main-activity.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity screenshot: $png")
    }

    @Test
    fun alaskaDropsTheCountyAndEnyeBecomesN() {
        start()
        moveTo("Alaska", "Denali Borough")
        // Each move replaces the earlier markers, because the observer clears the map before
        // drawing.
        waitFor { markerTitles() == listOf("Tanana Creek Placer") }
        moveTo("New Mexico", "Do\u00f1a Ana County")
        waitFor { markerTitles() == listOf("Organ Pass Mine") }
        moveTo("Ohio", "Lake County")
        // An empty result still hides the progress bar and clears the map.
        waitFor { markerTitles().isEmpty() }
    }

    @Test
    fun welcomeShowsOnTheFirstLaunchOfTheDayOnly() {
        start()
        val welcome = ShadowDialog.getLatestDialog()
        assertEquals("Welcome to Mines", welcome.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        welcome.dismiss()
        // A second launch on the same day shows no dialog, so the latest dialog is still the
        // dismissed one.
        start()
        assertSame(welcome, ShadowDialog.getLatestDialog())
    }

    @Test
    fun launchCountEndsAfterFourLaunches() {
        val context = RuntimeEnvironment.getApplication()
        // Runs without an activity, on fresh preferences; each call to isFirstFewLaunches counts
        // as a launch.
        assertFalse(Preferences.wasLaunchCountIncrementedToday(context))
        repeat(4) { assertTrue(Preferences.isFirstFewLaunches(context)) }
        assertFalse(Preferences.isFirstFewLaunches(context))
        assertTrue(Preferences.wasLaunchCountIncrementedToday(context))
    }

    @Test
    fun myLocationLayerNeedsTheSettingAndThePermission() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("show_my_location", true).commit()
        start()
        // The setting alone is not enough while the permission is missing.
        assertFalse(map.isMyLocationEnabled)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Pausing and resuming runs onResume, which applies the newly granted permission.
        controller.pause().resume()
        assertTrue(map.isMyLocationEnabled)
    }

    @Test
    fun filterNarrowsTheMinesToACommodity() {
        start()
        moveTo("Nevada", "Elko County")
        waitFor { markerTitles().size == 4 }

        var dialog = openFilter()
        val chips = dialog.findViewById<ChipGroup>(R.id.suggestedSearchChipGroup)!!
        assertEquals(listOf("Gold", "Silver", "Copper", "Lead", "Zinc"),
                (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        // Tapping the second chip copies its text into the search field.
        chips.getChildAt(1).performClick()
        assertEquals("Silver", dialog.findViewById<EditText>(R.id.searchEditText)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { markerTitles() == listOf("Granite Ridge Mine", "Silver Queen Mine") }

        // Reopening shows the same five chips and the active filter filled in, because the
        // activity passes viewModel.commodityFilter.
        dialog = openFilter()
        assertEquals(5, dialog.findViewById<ChipGroup>(R.id.suggestedSearchChipGroup)!!.childCount)
        val search = dialog.findViewById<EditText>(R.id.searchEditText)!!
        assertEquals("Silver", search.text.toString())
        // Accepting an empty search clears the filter and brings back all four mines.
        search.setText("")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { markerTitles().size == 4 }
    }

    private fun openFilter(): AlertDialog {
        shadowOf(activity).clickMenuItem(R.id.action_filter)
        // show() commits the fragment asynchronously, so it can't be looked up until the looper
        // runs.
        waitFor { activity.supportFragmentManager.findFragmentByTag("filter") != null }
        return (activity.supportFragmentManager.findFragmentByTag("filter") as DialogFragment).dialog as AlertDialog
    }

    @Test
    fun markerOpensDetailsWithConvertAndWebsite() {
        start()
        moveTo("Arizona", "Pima County")
        waitFor { markerTitles().size == 2 }
        // Pairs of mine id and site name, in marker order.
        for ((index, mine) in listOf("1005" to "Desert Star Mine", "1006" to "Saguaro Wash Pit").withIndex()) {
            // Clicking a row calls the map's marker click listener, which opens the detail sheet
            // for that row's Mine.
            activity.findViewById<ViewGroup>(R.id.map).getChildAt(index).performClick()
            waitFor { activity.supportFragmentManager.findFragmentByTag("detail")?.view != null }
            val sheet = activity.supportFragmentManager.findFragmentByTag("detail") as DialogFragment
            assertEquals(mine.second, sheet.requireView().findViewById<TextView>(R.id.dialogLocationValue).text)
            if (index == 0) {
                sheet.requireView().findViewById<View>(R.id.convertText).performClick()
                waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
                // The first mine's coordinates, converted by onConvertChosen.
                assertEquals("32:14:42.36, -111:1:0.12",
                        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
            }
            sheet.requireView().findViewById<View>(R.id.websiteButton).performClick()
            assertEquals("https://mrdata.usgs.gov/mrds/show-mrds.php?dep_id=${mine.first}",
                    shadowOf(activity).nextStartedActivity.dataString)
            // Dismissed so that the next pass finds the new sheet under the same tag.
            sheet.dismiss()
        }
    }

    @Test
    fun shareSendsAPngOfTheMap() {
        start()
        moveTo("Arizona", "Pima County")
        waitFor { markerTitles().size == 2 }
        // Shares twice in a row to check that the second screenshot does not overwrite the first.
        val files = (1..2).map {
            shadowOf(activity).clickMenuItem(R.id.action_share)
            val share = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("image/png", share.type)
            assertEquals("Mines on the map", share.getStringExtra(Intent.EXTRA_TEXT))
            val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            val png = BitmapFactory.decodeStream(activity.contentResolver.openInputStream(uri))
            // The image is the map view, so it has the map's width.
            assertEquals(activity.findViewById<View>(R.id.map).width, png.width)
            uri.lastPathSegment
        }
        assertEquals(2, files.toSet().size)
        assertEquals(2, activity.cacheDir.list()!!.count { it.startsWith("screenshot") })
    }
}
