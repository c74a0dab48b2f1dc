/*
 * Destination content for the second error route, wrapping its body in the slide-in animation.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val ErrorScreenTwoEntry: @Composable (NavBackStackEntry) -> Unit = {
    NavigationScreens.AnimatedSlideContent(NavGraphContent.errorScreen2)
}
