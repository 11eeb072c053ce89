package com.pellafen.mines

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        resetBilling()
        answerGeocoder("Nevada", "Elko County")
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync { map = it }
        waitFor { ::map.isInitialized }
    }

    private fun markerTitles(): List<String> {
        val view = activity.findViewById<ViewGroup>(R.id.map)
        return (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun startShowsTheMinesOfTheMapCentresCounty() {
        start()
        waitFor { markerTitles().size == 4 && activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(listOf("Granite Ridge Mine", "Copper Flat Prospect", "Silver Queen Mine", "North Fork Placer"), markerTitles())

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(android.graphics.Canvas(bitmap))
        val png = File("target/main-activity.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity screenshot: $png")
    }
}
