// Stand-in for the Google Maps SDK's map: markers are rows of the map's plain view, the camera is
// a position that moves at once, and a snapshot draws the view.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap(private val view: ViewGroup) {
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set
    /**
     * A plain field here; the SDK's setter throws SecurityException when enabling without location
     * permission.
     */
    var isMyLocationEnabled = false
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var markerClickListener: OnMarkerClickListener? = null

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker()
        view.addView(TextView(view.context).apply {
            text = options.title
            setPadding(24, 24, 24, 24)
            setOnClickListener { markerClickListener?.onMarkerClick(marker) }
        })
        return marker
    }

    fun clear() = view.removeAllViews()

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
        // Calls the idle listener before returning; the SDK's map reports idle after the move, not
        // inside moveCamera.
        cameraIdleListener?.onCameraIdle()
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun snapshot(callback: SnapshotReadyCallback) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        callback.onSnapshotReady(bitmap)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface SnapshotReadyCallback {
        fun onSnapshotReady(snapshot: Bitmap?)
    }
}

class CameraUpdate internal constructor(val position: CameraPosition)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(CameraPosition(latLng, zoom))
}
