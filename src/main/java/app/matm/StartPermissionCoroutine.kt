/*
 * A suspending entry point that hands the view model to restoreOrStartSession.
 */
package app.matm

import app.auth.AuthTestViewModel

internal class StartPermissionCoroutine(private val viewModel: AuthTestViewModel) {
    suspend operator fun invoke() {
        restoreOrStartSession(viewModel)
    }
}
