/*
 * Shows a screen whose only action is to leave. Both the back press and the top-bar icon button
 * finish the hosting activity. The icon and the body come from ExitScreenLambdas.
 */
package app.matm

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun Content () {
    val context = LocalContext.current
    // With enabled set to true, this handler takes the back press while the screen is shown, so
    // default back navigation does not run.
    BackHandler(enabled = true, onBack = {
        (context as Activity).finish()
    })
    Scaffold(
        topBar = {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The cast assumes that the composition's context is the Activity itself, or it
                // throws.
                IconButton(onClick = {
                    (context as Activity).finish()
                }, content = ExitScreenLambdas.icon())
            }
        },
        content = ExitScreenLambdas.scaffoldContent()
    )
}
