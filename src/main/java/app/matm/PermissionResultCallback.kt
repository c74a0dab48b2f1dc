/*
 * Receives the permission request results. It either goes on to the location check or flags the
 * denial through the shared permissionDenied state for the UI to show.
 */
package app.matm

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.auth.AuthTestViewModel

internal class PermissionResultCallback(
    private val context: Context,
    private val viewModel: AuthTestViewModel,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionDenied: MutableState<Boolean>
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // Calling all on an empty map returns true, so getting no results at all counts as
        // granted.
        if (permissions.values.all { it }) checkLocationAndFetch(context, viewModel, settingsLauncher)
        else markVisible(permissionDenied)
    }
}
