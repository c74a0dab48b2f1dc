// Stand-in for Google Play services location, which needs the Play services app: the last
// location comes from Android's LocationManager.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient(private val context: Context) {
    /** The newest last known location of the enabled providers, or null. */
    val lastLocation: Task<Location?>
        get() {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = try {
                manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            } catch (e: SecurityException) {
                null
            }
            return Task(location)
        }
}
