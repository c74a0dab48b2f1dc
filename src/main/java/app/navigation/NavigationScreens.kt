/*
 * Builds the app's navigation graph and the enter animation that every destination uses. NavHost
 * opens on the matmService_screen route. The MATM and transaction routes wrap their screens in
 * AnimatedSlideContent inline, while the two error routes use prebuilt entries from
 * NavGraphContent that call it too. The same AuthTestViewModel instance goes to both the MATM and
 * transaction screens, so they work on one shared view model.
 */
package app.navigation

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.auth.AuthTestViewModel
import app.matm.MatmScreen
import app.matm.TransactionScreen

object NavigationScreens {
    /**
     * Needs API 31, so callers must check the SDK level before composing this.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    @Composable
    fun NavHost(
        rootNavController: NavHostController,
        viewModel: AuthTestViewModel,
        argument: String?
    ) {
        NavHost(
            navController = rootNavController,
            startDestination = "matmService_screen",
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            composable("matmService_screen") {
                AnimatedSlideContent {
                    // The nullable argument is handed on unchanged as the credentials.
                    MatmScreen(
                        rootNavController = rootNavController,
                        viewModel = viewModel,
                        credentials = argument
                    )
                }
            }
            composable("transaction_screen") {
                AnimatedSlideContent {
                    TransactionScreen(viewModel)
                }
            }
            // Route strings here must match the ones passed to navigate, or navigation to these
            // screens fails.
            composable(
                route = "error_screen",
                content = NavGraphContent.errorScreenOneEntry
            )
            composable(
                route = "error_screen2",
                content = NavGraphContent.errorScreen2Entry
            )
        }
    }


    @Composable
    fun AnimatedSlideContent(content: @Composable () -> Unit) {
        // Remembered, so the state survives recomposition; it starts hidden so that the next
        // line's switch to visible plays the enter transition once, instead of the content just
        // appearing.
        val visibleState = remember { MutableTransitionState(false) }
        visibleState.targetState = true

        // Offsets are in pixels: exit moves 300 px left and fades over 300 ms, while enter below
        // comes from 300 px right over 600 ms.
        val slideOutAnimation = slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = SlideOutOffset
        ) + fadeOut(animationSpec = tween(300))

        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInHorizontally(
                animationSpec = tween(600),
                initialOffsetX = SlideInOffset
            ) + fadeIn(animationSpec = tween(600)),
            exit = slideOutAnimation
        ) {
            content()
        }
    }
}
