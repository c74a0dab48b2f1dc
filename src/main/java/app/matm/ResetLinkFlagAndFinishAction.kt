package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class ResetLinkFlagAndFinishAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        // The settings dialog is hidden before finishing. Context must be an Activity.
        viewModel.settingsDialogVisible.value = false
        (context as Activity).finish()
    }
}
