// Stand-in for the Google Maps SDK's model classes, with the members that the app calls.
package com.google.android.gms.maps.model

class LatLng(val latitude: Double, val longitude: Double)

class CameraPosition(val target: LatLng, val zoom: Float)

class MarkerOptions {
    var title: String? = null
        private set

    /** The stand-in's map lists markers by title, so their position goes unused. */
    fun position(latLng: LatLng) = this

    fun title(title: String?) = apply { this.title = title }
}

class Marker {
    var tag: Any? = null
}
