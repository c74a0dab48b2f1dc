/*
 * Prints a transaction receipt from MatmSdkConstants.matmTransactionResponse on a background
 * thread and reports the printer outcome as a toast and a log line. Starting the thread runs run,
 * which creates the Printer and checks its status; only a status of 0 leads to initPrinter, which
 * calls printReceipt only when printInit returns 0. The printer field is assigned only in run, so
 * the other methods depend on that order. The context must be an Activity, since status messages
 * are posted through runOnUiThread.
 */
package app.matm

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import wangpos.sdk4.libbasebinder.Printer

class ReceiptPrinter (val context: Context) : Thread() {

    /**
     * Null until run assigns it; every use in initPrinter and printReceipt goes through !!, so an
     * earlier call throws and is reported as "Printer Error" by their catch blocks.
     */
    var printer: Printer? = null

    /**
     * Does nothing when no response is stored; otherwise sends the receipt lines in order, then
     * calls printPaper and reports its result code.
     */
    fun printReceipt() {
        val response = MatmSdkConstants.matmTransactionResponse

        if (response != null) {
            // A null balance or any casing of "N/A" becomes "N/A"; "1500.00" stays as is and later
            // prints as " Rs.1500.00".
            val balance = if (response.balanceAmount == null ||
                response.balanceAmount.equals("N/A", ignoreCase = true)) "N/A" else response.balanceAmount

            // Null, "0", "N/A" or "null" in any case become "N/A", so "0" prints as " Rs.N/A";
            // "0.00" is not matched and prints as given.
            val amount = if (response.transactionAmount == null ||
                response.transactionAmount.equals("0", ignoreCase = true) ||
                response.transactionAmount.equals("N/A", ignoreCase = true) ||
                response.transactionAmount.equals("null", ignoreCase = true)) "N/A" else response.transactionAmount

            // An exception anywhere below skips the remaining lines and printFinish, and only
            // shows "Printer Error".
            try {
                printer!!.setGrayLevel(1)
                printer!!.printStringExt(MatmSdkConstants.SHOP_NAME, 0, 0f, 2f,
                    Printer.Font.SANS_SERIF, 28, Printer.Align.CENTER,
                    true, false, true)
                printer!!.printString(context.resources.getString(R.string.receipt),
                    24, Printer.Align.CENTER, true, false)

                // Only "success", ignoring case, gets the success heading; any other value prints
                // the failed heading.
                val status = if (response.status.equals("success", ignoreCase = true))
                    context.resources.getString(R.string.success)
                else context.resources.getString(R.string.failed)

                printer!!.printString(status, 24, Printer.Align.CENTER, true, false)
                printer!!.printString("", 15, Printer.Align.CENTER, true, false)
                printer!!.printString(context.resources.getString(R.string.txn_id) + (response.transactionId ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(" " + context.resources.getString(R.string.date_time) + (response.dateTime ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.rrn_no) + (response.rrn ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.mid) + (response.mid ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.terminal_id) + " " + (response.terminalId ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.card_no) + " " + (response.cardNumber ?: "N/A"), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.card_type) + " " + (response.cardType?.uppercase() ?: "N/A"), 20, Printer.Align.LEFT, false, false)

                // Both branches print the same balance line; cash prints the normalised amount,
                // while any other type prints "N/A" for the amount.
                if (response.transactionType.equals("cash", ignoreCase = true)) {
                    // Only "failure" hides the balance, so a status such as "pending" gets the
                    // failed heading yet still prints the balance.
                    if (response.status.equals("failure", ignoreCase = true)) {
                        printer!!.printString(context.resources.getString(R.string.balance_amount) + "N/A",
                            20, Printer.Align.LEFT, false, false)
                    } else {
                        printer!!.printString(context.resources.getString(R.string.balance_amount) + " Rs." + balance,
                            20, Printer.Align.LEFT, false, false)
                    }
                    printer!!.printString(context.resources.getString(R.string.txn_type_cw),
                        20, Printer.Align.LEFT, false, false)
                    printer!!.printString(context.resources.getString(R.string.transaction_amount) + " Rs." + amount,
                        20, Printer.Align.LEFT, false, false)
                } else {
                    if (response.status.equals("failure", ignoreCase = true)) {
                        printer!!.printString(context.resources.getString(R.string.balance_amount) + "N/A",
                            20, Printer.Align.LEFT, false, false)
                    } else {
                        printer!!.printString(context.resources.getString(R.string.balance_amount) + " Rs." + balance,
                            20, Printer.Align.LEFT, false, false)
                    }
                    printer!!.printString(context.resources.getString(R.string.txn_type_be),
                        20, Printer.Align.LEFT, false, false)
                    printer!!.printString(context.resources.getString(R.string.transaction_amount) + "N/A",
                        20, Printer.Align.LEFT, false, false)
                }

                printer!!.printStringExt(context.resources.getString(R.string.thank_you),
                    0, 0f, 2f, Printer.Font.SANS_SERIF,
                    22, Printer.Align.RIGHT,
                    true, true, false)
                printer!!.printStringExt(MatmSdkConstants.BRAND_NAME + "\n\n\n",
                    0, 0f, 2f, Printer.Font.SANS_SERIF,
                    20, Printer.Align.RIGHT,
                    false, true, false)

                // Mapped like the status codes in run: 0 reports "Print Finish", 138 "Out of
                // Paper", anything unlisted "Printer Error".
                val code = printer!!.printPaper(27)
                showStatus(when (code) {
                    139 -> "Overheat"
                    1 -> "Parameter error"
                    138 -> "Out of Paper"
                    0 -> "Print Finish"
                    else -> "Printer Error"
                })
                // Called whatever code printPaper returned, after the toast has been posted.
                printer!!.printFinish()
            } catch (e: Exception) {
                e.printStackTrace()
                showStatus("Printer Error")
            }
        }
    }

    /**
     * Callers run on the printer thread, so the toast is posted to the UI thread while the log
     * line is written immediately.
     */
    fun showStatus(message: String) {
        (context as Activity).runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        Log.e("TAG", "Printer status: $message")
    }

    /**
     * The print data cache is cleared even when printInit fails; a non-zero result shows a fixed
     * toast without going through showStatus.
     */
    fun initPrinter() {
        try {
            val init = printer!!.printInit()
            Log.e("TAG", "startPrinting: Printer init result $init")
            printer!!.clearPrintDataCache()
            if (init == 0) printReceipt()
            else {
                // Toasts must be shown from the UI thread
                (context as Activity).runOnUiThread {
                    Toast.makeText(context, "Printer initialization failed", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showStatus("Printer Error")
        }
    }

    override fun run() {
        printer = Printer(context)
        try {
            // A RemoteException here is only logged, so the status check still runs.
            printer!!.setPrintType(0)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        try {
            val data = IntArray(1)
            printer?.getPrinterStatus(data)
            Log.e("TAG", "Printer Status is " + data[0])
            // Status 0 continues to initPrinter; 1, 138 and 139 show their own messages and any
            // other value shows "Printer Error".
            when (data[0]) {
                0 -> {
                    Log.e("TAG", "check printer status: Printer status OK")
                    initPrinter()
                }
                1 -> showStatus("Parameter error")
                138 -> showStatus("Out of Paper")
                139 -> showStatus("Overheat")
                else -> showStatus("Printer Error")
            }
        } catch (e: RemoteException) {
            // Only RemoteException is caught here; exceptions inside initPrinter are handled by
            // its own catch.
            e.printStackTrace()
            showStatus("Printer Error")
        }
    }
}
