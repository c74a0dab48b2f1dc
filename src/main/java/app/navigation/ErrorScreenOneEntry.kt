/*
 * Destination content for the first error route, wrapping that screen in the shared slide-in
 * animation.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val ErrorScreenOneEntry: @Composable (NavBackStackEntry) -> Unit = {
    NavigationScreens.AnimatedSlideContent(
        content = NavGraphContent.errorScreenOne
    )
}
