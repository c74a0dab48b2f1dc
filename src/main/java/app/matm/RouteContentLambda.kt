/*
 * Wraps a screen call as composable route content. Each time it composes, it passes the stored
 * controller, view model and route string to MatmScreen.
 */
package app.matm

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.auth.AuthTestViewModel

internal class RouteContentLambda(private val viewModel: AuthTestViewModel, private val route: String, private val navController: NavHostController) {
    @Composable operator fun invoke() { MatmScreen(navController, viewModel, route) }
}
