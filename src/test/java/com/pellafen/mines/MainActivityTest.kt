package com.pellafen.mines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        resetBilling()
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync { map = it }
        waitFor { ::map.isInitialized }
    }

    /** Moves the camera to a place that the geocoder names with this state and county. */
    private fun moveTo(state: String, county: String) {
        val address = Address(Locale.US).apply {
            adminArea = state
            subAdminArea = county
        }
        shadowOf(activity.geocoder).setFromLocation(listOf(address))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.0, -115.0), 8f))
        waitFor { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    private fun markerTitles(): List<String> {
        val view = activity.findViewById<ViewGroup>(R.id.map)
        return (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun startShowsTheMinesOfTheMapCentresCounty() {
        start()
        moveTo("Nevada", "Elko County")
        waitFor { markerTitles().size == 4 }
        assertEquals(listOf("Granite Ridge Mine", "Copper Flat Prospect", "Silver Queen Mine", "North Fork Placer"), markerTitles())

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/main-activity.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity screenshot: $png")
    }
}
