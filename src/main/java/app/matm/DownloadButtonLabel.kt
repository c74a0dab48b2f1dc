/*
 * Supplies a row's text for a download button, read from the SDK's string resources through the
 * stored context each time it composes.
 */
package app.matm

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.sdk.matmsdk.R

internal class DownloadButtonLabel(private val context: Context) {
    @Composable fun RowScope.invoke() { Text(context.resources.getString(R.string.download_now)) }
}
