/*
 * Connects to a printer at the given address through the activity's scrybe device, stores the card
 * reader and printer it yields on the activity, registers that printer with PrinterSdk and reports
 * the outcome in a toast. On success and in each catch branch, showDialog and the shared
 * isConnecting state are each flipped once.
 */
package app.printer

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.auth.AuthTestViewModel
import app.sdk.PrinterSdk
import com.sdk.matmsdk.R
import com.sdk.matmsdk.ui.MatmActivity
import java.io.IOException

internal class ConnectPrinterTask(
    val activity: MatmActivity,
    private val address: String,
    private val context: Context,
    private val viewModel: AuthTestViewModel,
    private val isConnecting: MutableState<Boolean>
) {
    fun connect() {
        try {
            // aemScrybeDevice must be set before connect is called. The card reader and printer
            // are read only after connectToPrinter returns, so if it throws, neither activity
            // field nor PrinterSdk is changed.
            activity.aemScrybeDevice!!.connectToPrinter(address)
            activity.cardReader = activity.aemScrybeDevice!!.getCardReader(activity)
            activity.aemPrinter = activity.aemScrybeDevice!!.aemPrinter
            PrinterSdk.register(activity.aemPrinter)
            Toast.makeText(context, "Connected with $address", Toast.LENGTH_SHORT).show()
            // These are toggles, not assignments, so the outcome depends on the values the caller
            // set before connecting.
            viewModel.showDialog.value = !viewModel.showDialog.value
            isConnecting.value = !isConnecting.value
        } catch (exception: IOException) {
            viewModel.showDialog.value = !viewModel.showDialog.value
            val message = "Not Connected\n$address is unreachable or off otherwise it is connected with other device"
            // The IOException message picks the toast: "Service discovery failed" gives the
            // unreachable text, "Device or resource busy" says already connected, and anything
            // else shows the unable_to_connect string.
            if (exception.message!!.contains("Service discovery failed")) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else {
                if (exception.message!!.contains("Device or resource busy")) {
                    Toast.makeText(context, "the device is already connected", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, context.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show()
                }
            }
            isConnecting.value = !isConnecting.value
        } catch (e: Exception) {
            viewModel.showDialog.value = !viewModel.showDialog.value
            Toast.makeText(context, "Unable to connect", Toast.LENGTH_SHORT).show()
            isConnecting.value = !isConnecting.value
        }
    }
}
