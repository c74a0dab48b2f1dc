/*
 * Hides the install dialog and then finishes the activity, without opening the store listing. A
 * non-Activity context makes the cast throw.
 */
package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class ResetStateAndFinishAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.installDialogVisible.value = false
        (context as Activity).finish()
    }
}
