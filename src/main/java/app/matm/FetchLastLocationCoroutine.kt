package app.matm

import android.content.Context
import app.auth.AuthTestViewModel
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Puts the last known location's latitude into balance and longitude into rate, the two values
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
                viewModel.balance.value = location.latitude
                viewModel.rate.value = location.longitude
                saveLastLatLong("${location.latitude},${location.longitude}", context)
            }
        }
    }
}
