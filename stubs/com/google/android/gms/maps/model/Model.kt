// Stand-in for the Google Maps SDK's model classes, with the members that the app calls.
package com.google.android.gms.maps.model

class LatLng(val latitude: Double, val longitude: Double)

class CameraPosition(val target: LatLng, val zoom: Float)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String?) = apply { this.title = title }
}

class Marker {
    var tag: Any? = null
}
