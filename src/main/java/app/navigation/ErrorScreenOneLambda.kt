/*
 * Renders the first error screen body by calling Content from app.matm.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.matm.Content

internal val ErrorScreenOneLambda: @Composable () -> Unit = {
    Content()
}
