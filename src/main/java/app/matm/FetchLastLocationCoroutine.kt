package app.matm

import android.content.Context
import app.auth.AuthTestViewModel
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Puts the last known location's latitude and longitude into the view model, the two values
 * MatmScreen waits for before it launches the service app.
 */
internal class FetchLastLocationCoroutine(
    private val client: FusedLocationProviderClient,
    private val viewModel: AuthTestViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        client.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                viewModel.latitude.value = location.latitude
                viewModel.longitude.value = location.longitude
                saveLastLatLong("${location.latitude},${location.longitude}", context)
            }
        }
    }
}
