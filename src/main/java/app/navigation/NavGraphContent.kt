/*
 * Collects the error-screen composables so the nav graph can reference them: plain screen bodies,
 * plus back-stack-entry wrappers that show those bodies animated.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object NavGraphContent {
    val errorScreenOne: @Composable () -> Unit = ErrorScreenOneLambda

    val errorScreenOneEntry: @Composable (NavBackStackEntry) -> Unit = ErrorScreenOneEntry

    val errorScreen2: @Composable () -> Unit = ErrorScreenTwoLambda

    val errorScreen2Entry: @Composable (NavBackStackEntry) -> Unit = ErrorScreenTwoEntry
}
