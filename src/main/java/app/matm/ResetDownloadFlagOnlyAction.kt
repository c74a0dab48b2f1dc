/*
 * Hides the alert through the view model and leaves the activity running.
 */
package app.matm

import app.auth.AuthTestViewModel

internal class ResetDownloadFlagOnlyAction(private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.alertVisible.value = false
    }
}
