/*
 * Hands out composable lambdas instead of drawing directly, so a scaffold can take them as its
 * navigation icon and its content slot.
 */
package app.matm

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/** The error screen's back icon and its body, which shows MatmSdkConstants.ERROR_DATA. */
object ExitScreenLambdas {
    fun icon(): @Composable () -> Unit = { BackIcon() }

    /**
     * The scaffold's inner padding goes on first and 85 dp more at the top after it, so the text
     * sits below whatever the scaffold reserves.
     */
    fun scaffoldContent(): @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(top = 85.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // ERROR_DATA is read each time the lambda composes, and a null shows Error.
            Text(text = MatmSdkConstants.ERROR_DATA ?: "Error", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}
