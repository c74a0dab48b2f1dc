package common

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Shows the message while state is true; OK and dismissal both run onConfirmAndDismiss. */
@Composable
fun OtpDialog(state: MutableState<Boolean>, message: String, onConfirmAndDismiss: () -> Unit) {
    if (!state.value) return
    AlertDialog(
        onDismissRequest = onConfirmAndDismiss,
        confirmButton = { TextButton(onClick = onConfirmAndDismiss) { Text("OK") } },
        text = { Text(message) }
    )
}
