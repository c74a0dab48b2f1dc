package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class ResetDownloadFlagAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        // The alert is hidden before finishing. Context must be an Activity.
        viewModel.alertVisible.value = false
        (context as Activity).finish()
    }
}
