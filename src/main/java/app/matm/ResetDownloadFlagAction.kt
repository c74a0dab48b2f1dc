package app.matm

import android.app.Activity
import android.content.Context
import app.auth.AuthTestViewModel

internal class ResetDownloadFlagAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        // The OTP flag is hidden before finishing. Context must be an Activity.
        viewModel.otpVisible.value = false
        (context as Activity).finish()
    }
}
