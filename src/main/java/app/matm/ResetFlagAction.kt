/*
 * Clears the view model's waiting flag as a no-argument callback.
 */
package app.matm

import app.auth.AuthTestViewModel

internal class ResetFlagAction(private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.waiting.value = false
    }
}
