/*
 * Decides how login gets enabled. Two named device models enable it at once, and any other model
 * goes through the permission and location flow with the given launchers.
 */
package app.matm

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.auth.AuthTestViewModel

internal class DeviceModelCheckCoroutine(
    private val viewModel: AuthTestViewModel,
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    suspend operator fun invoke() {
        // Passing true to equals ignores case, so "a910" also matches. The else branch sets no
        // flag in this file.
        if (Build.MODEL.equals("A910", true) || Build.MODEL.equals("WPOS-3", true)) {
            viewModel.loginEnabled.value = true
        }
        else checkPermissionsAndLocate(context, permissionLauncher, viewModel, settingsLauncher)
    }
}
