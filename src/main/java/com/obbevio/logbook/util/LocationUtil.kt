/*
 * Helpers for building a Location from coordinates, formatting degrees with optional hemisphere
 * labels, and checking and requesting location permission. requestLocationPermission asks for fine
 * and then coarse access in that order. onLocationPermissionResult relies on that order, reading
 * grantResults index 0 as fine and index 1 as coarse.
 */
package com.obbevio.logbook.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obbevio.logbook.airports.LocationCoordinateHemispheres

import java.util.Locale

object LocationUtil {
    enum class LocationPermissionResult {
        GRANTED_FINE_LOCATION,
        GRANTED_COARSE_LOCATION,
        DENIED;

        fun isGranted(): Boolean =
            this == GRANTED_FINE_LOCATION || this == GRANTED_COARSE_LOCATION
    }

    @JvmStatic
    fun locationFromCoordinates(latitude: Double, longitude: Double): Location =
        Location(null as String?).apply {
            this.latitude = latitude
            this.longitude = longitude
        }

    @JvmStatic
    @JvmOverloads
    fun formatLocationDegrees(
        coordinate: Double,
        hemispheres: LocationCoordinateHemispheres? = null,
        locale: Locale = Locale.getDefault()
    ): String {
        return if (hemispheres != null) {
            // Zero counts as positive, and the sign is dropped in favor of the label. For example,
            // -33.5 prints as 33.5000 followed by the negative hemisphere text.
            val hemisphere = if (coordinate >= 0) hemispheres.positive else hemispheres.negative
            String.format(locale, "%.4f %s", Math.abs(coordinate), hemisphere)
        } else {
            String.format(locale, "%.4f", coordinate)
        }
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestLocationPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            requestCode
        )
    }

    @JvmStatic
    fun onLocationPermissionResult(grantResults: IntArray): LocationPermissionResult =
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationPermissionResult.GRANTED_FINE_LOCATION
        } else if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            LocationPermissionResult.GRANTED_COARSE_LOCATION
        } else {
            LocationPermissionResult.DENIED
        }
}
