/*
 * Hides the login error and then finishes the activity. The context must be an Activity, or the
 * cast throws.
 */
package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class DismissAndFinishAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loginErrorVisible.value = false
        (context as Activity).finish()
    }
}
