/*
 * Button content for a row slot, showing the install string read from the context's resources on
 * each composition.
 */
package app.matm

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.sdk.matmsdk.R

internal class InstallButtonLabel(private val context: Context) {
    @Composable fun RowScope.invoke() { Text(context.resources.getString(R.string.install)) }
}
