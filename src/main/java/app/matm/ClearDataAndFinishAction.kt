package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class ClearDataAndFinishAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        // The store listing opens before the install dialog's flag clears and the activity finishes.
        openAppStoreListing(context)
        viewModel.installDialogVisible.value = false
        (context as Activity).finish()
    }
}
