/*
 * Draws a receipt dialog from the stored response: a bold title, the lines receiptLines builds,
 * and a full-width close button, all in a white column that scrolls. Each styling value comes from
 * the optional ReceiptDialog config, and each missing field has its own fallback. Both a dismiss
 * request and the button call onDismiss, so the caller decides whether the dialog stays shown.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.model.ReceiptDialog
import app.utils.receiptLines
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/** Shows the receipt of MatmSdkConstants.matmTransactionResponse, styled by the config. */
@Composable
fun ReceiptPreviewDialog(onDismiss: () -> Unit, receiptDialogConfig: ReceiptDialog?) {
    val context = LocalContext.current
    // With no stored response the composable emits nothing, not even the dialog.
    val response = MatmSdkConstants.matmTransactionResponse ?: return
    Dialog(onDismissRequest = onDismiss) {
        // Scroll comes before padding, so the 16 dp padding scrolls along with the content.
        Column(Modifier.background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(
                text = receiptDialogConfig?.title?.text ?: "",
                fontSize = (receiptDialogConfig?.title?.size ?: 18.0).toInt().sp,
                fontWeight = FontWeight.Bold
            )
            // The response's own dateTime is passed in as the receipt's date.
            receiptLines(context, response, response.dateTime).forEach { Text(it, color = Color.Black) }
            val close = receiptDialogConfig?.closeButton
            Button(
                modifier = Modifier.buttonStyle().fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor(close?.color ?: "#37474F")),
                    contentColor = Color.White
                ),
                onClick = onDismiss
            ) { Text(close?.label?.text ?: "Close") }
        }
    }
}
