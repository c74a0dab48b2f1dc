/*
 * Authenticates through the view model with the SDK's client id, secret and API user name, but
 * only while login is enabled.
 */
package app.matm

import app.auth.AuthTestViewModel
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

internal class CredentialsLoadCoroutine(private val viewModel: AuthTestViewModel) {
    suspend operator fun invoke() {
        // Each constant must be non-null here, or the !! throws.
        if (viewModel.loginEnabled.value) {
            viewModel.authenticate(
                MatmSdkConstants.CLIENT_ID!!,
                MatmSdkConstants.CLIENT_SECRET!!,
                MatmSdkConstants.API_USER_NAME!!
            )
        }
    }

}
