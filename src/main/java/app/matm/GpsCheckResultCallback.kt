/*
 * Handles the return from the location-settings screen. The ActivityResult itself is ignored, and
 * GPS state is read again from the location manager.
 */
package app.matm

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.auth.AuthTestViewModel

internal class GpsCheckResultCallback(
    private val context: Context,
    private val viewModel: AuthTestViewModel
) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        val locationManager = getLocationManager(context)
        // With GPS on, this fetches the last location. With GPS still off, it clears the wait,
        // finishes the activity and shows a toast.
        if (isGpsEnabled(locationManager)) fetchLastLocation(context, viewModel)
        else {
            // The wait is cleared, and the activity finishes if context is one. The toast
            // shows either way.
            viewModel.waiting.value = false
            (context as? Activity)?.finish()
            Toast.makeText(
                context,
                "You need enabled gps location for further process",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
