/*
 * Each function emits one Material Text for one dialog slot, so a dialog can take these as its
 * title, text and button content. The three titles are red and the other texts keep the theme's
 * color.
 */
package app.matm

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The labels, titles and texts of the three dialogs in MatmFlow.kt. */
object DialogLabels {
    /**
     * The cancel-transaction dialog pairs Yes and No with the red Alert title.
     */
    @Composable fun confirmLabel() = Text("Yes")
    @Composable fun dismissLabel() = Text("No")
    @Composable fun alertTitle() = Text("Alert", color = Color.Red)
    @Composable fun alertText() = Text("Do you want to cancel this transaction?")
    @Composable fun okLabel() = Text("OK")
    @Composable fun okTitle() = Text("Permission denied", color = Color.Red)
    @Composable fun okText() = Text("Location permission is needed for a transaction.")
    @Composable fun settingsConfirmLabel() = Text("OK")
    @Composable fun settingsDismissLabel() = Text("Cancel")
    @Composable fun settingsTitle() = Text("App not installed", color = Color.Red)
    @Composable fun settingsText() = Text("Install the card reader service app from the device settings.")
}
