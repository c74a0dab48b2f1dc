/*
 * Draws the ic_back drawable as a Compose icon that accessibility services announce as Back.
 */
package app.matm

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sdk.matmsdk.R

@Composable
fun BackIcon() {
    Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = "Back")
}
