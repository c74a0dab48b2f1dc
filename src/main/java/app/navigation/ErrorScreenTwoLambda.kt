/*
 * Renders the second error screen body by calling ErrorContent.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.matm.ErrorContent

internal val ErrorScreenTwoLambda: @Composable () -> Unit = {
    ErrorContent()
}
