package com.syrino.android.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.syrino.android.contexts.MBApplication
import kotlin.math.abs
import kotlin.math.roundToLong

/** The device's last known position, once the user allowed the app to use it. */
object LocationTracker {

    private var enabled = false

    /** The last position read, from the platform or from Google Play services. */
    @JvmStatic
    var lastLocation: Location? = null

    @JvmStatic
    fun enableLocation(enable: Boolean) {
        enabled = enable
        if (!enable) lastLocation = null
    }

    /** Reads the most recent position any location provider has, when allowed. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestRawLocation() {
        val context = MBApplication.context
        if (!enabled || !hasPermission(context)) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
            ?.let { lastLocation = it }
    }

    /** The latitude, exact when [precise], else rounded to two decimals (about a kilometre). */
    @JvmStatic
    fun getLocationLatitude(precise: Boolean): Double? = lastLocation?.latitude?.let { if (precise) it else coarse(it) }

    @JvmStatic
    fun getLocationLongitude(precise: Boolean): Double? = lastLocation?.longitude?.let { if (precise) it else coarse(it) }

    /** False for values outside the globe and for 0,0, which providers give when they know nothing. */
    @JvmStatic
    fun areValidCoordinates(latitude: Double, longitude: Double): Boolean =
        abs(latitude) <= 90.0 && abs(longitude) <= 180.0 && !(latitude == 0.0 && longitude == 0.0)

    private fun coarse(value: Double): Double = (value * 100).roundToLong() / 100.0

    private fun hasPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
