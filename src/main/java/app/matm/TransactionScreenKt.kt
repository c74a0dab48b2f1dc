/*
 * Shows the result of a card transaction as a Compose screen and turns that result into a printed
 * receipt or a PDF. TransactionStatusScreen reads the response held in
 * MatmSdkConstants.matmTransactionResponse, replaces missing fields with "N/A", and picks colours,
 * icons and messages from the status and from the server screen config in viewModel.response. The
 * print button toggles a remembered printing flag and calls printReceiptForDevice, which picks a
 * printer path by Build.MODEL: ReceiptPrinter, direct PaxPrinter calls, printMatmReceipt through
 * ReceiptBuilder on an IO coroutine, or a Bluetooth flow. The Bluetooth flow ends in
 * printTransactionReceipt once a device is picked in the dialog, and that dialog appears only
 * while both printing and viewModel.showDialog are true.
 */
package app.matm

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.isu.printer_library.vriddhi.AEMPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.sdk.matmsdk.R
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import app.auth.AuthTestViewModel
import app.errors.PrinterException
import app.model.MatmTransactionResponse
import app.pax.PaxPrinter
import app.printer.ReceiptBuilder
import app.ui.ReceiptPreviewDialog
import app.ui.buttonStyle
import app.utils.BluetoothPrinterManager
import app.utils.bluetoothPermissions
import app.utils.createReceiptPdf
import app.utils.receiptDirectory
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Throws(IOException::class)
fun printStatusRequest(printer: AEMPrinter): String {
    /**
     * IMPORTANT
     * USE THIS COMMAND TO RETRIEVE THE PRINTER STATUS
     */
    val status = "" + (27.toChar()) + "~BP" + (124.toChar()) + "GET" + (124.toChar()) + "PRN_ST" + (94.toChar())
    // The command is sent here, before the return, so the caller receives text that has already
    // gone to the printer.
    printer.print(status)
    return status
}

/**
 * Turns a response code into a message for the status screen; in this file it is called only when
 * a failed transaction has no error message of its own. Matching is exact and case-sensitive, so
 * "e3" or " 05" fall to the else branch, as do null and "N/A", which TransactionStatusScreen
 * substitutes for a missing code. For example "51" gives the insufficient-funds sentence and "U3"
 * gives the biometric mismatch text.
 */
fun responseCodeMessage(code: String?): String{
    return when (code) {
        "03" -> "Invalid merchant."
        "04" -> "Pick-up."
        "05" -> "DO NOT HONOR"
        "06" -> "ERROR"
        "12" -> "Invalid transaction or if member is not able to find any appropriate response code"
        "13" -> "Invalid amount."
        "14" -> "Invalid card number (no such Number)."
        "15" -> "No such issuer."
        "17" -> "Customer cancellation."
        "20" -> "Invalid response."
        "21" -> "No action taken."
        "22" -> "Suspected malfunction."
        "25" -> "Unable to locate record"
        "27" -> "File Update field edit error"
        "28" -> "Record already exist in the file"
        "29" -> "File Update not successful"
        "30" -> "Format error"
        "31" -> "Bank not supported by Switch"
        "33" -> "Expired card, capture"
        "34" -> "Suspected fraud, capture."
        "36" -> "Restricted card, capture"
        "38" -> "Allowable PIN tries exceeded, capture."
        "39" -> "No credit account."
        "40" -> "Requested function not supported."
        "41" -> "Card is not active or expired"
        "42" -> "No universal account."
        "43" -> "Stolen card, capture."
        "51" -> "You don't have sufficient fund in your account to make this transaction"
        "52" -> "No checking account"
        "53" -> "No savings account."
        "54" -> "Expired card, decline"
        "55" -> "Incorrect Pin"
        "56" -> "No card record."
        "57" -> "Transaction not permitted to Cardholder"
        "58" -> "Transaction not permitted to terminal."
        "59" -> "Suspected fraud, decline / Transactions declined based on Risk Score"
        "60" -> "Card acceptor contact acquirer, decline."
        "61" -> "Exceeds withdrawal amount limit."
        "62" -> "Restricted card, decline."
        "63" -> "Security violation."
        "65" -> "Exceeds withdrawal frequency limit."
        "66" -> "Card acceptor calls acquirer’s."
        "67" -> "Hard capture (requires that card be picked up at ATM)"
        "68" -> "Acquirer time-out"
        "69" -> "Mobile number record not found/ mis-match"
        "71" -> "Deemed Acceptance"
        "74" -> "Transactions declined by Issuer based on Risk Score"
        "75" -> "Allowable number of PIN tries exceeded, decline"
        "81" -> "Cryptographic Error"
        "90" -> "Cut-off is in process."
        "91" -> "Issuer or switch is inoperative"
        "92" -> "No routing available"
        "93" -> "Transaction cannot be completed. Compliance violation."
        "94" -> "Duplicate transmission."
        "95" -> "Reconcile error"
        "96" -> "System malfunction"
        "E3" -> "ARQC validation failed by Issuer"
        "E4" -> "TVR validation failed by Issuer"
        "E5" -> "CVR validation failed by Issuer"
        "CA" -> "Compliance error code for acquirer"
        "CI" -> "Compliance error code for issuer"
        "MU" -> "No Aadhar linked to Card"
        "UG" -> "INVALID BIOMETRIC DATA"
        "U3" -> "BIOMETRIC DATA DID NOT MATCH"
        "WZ" -> "Technical Decline UIDAI"

        else -> "We are unable to process your transaction, Please try after sometime"
    }
}

/**
 * Hosts TransactionStatusScreen in a column that scrolls vertically, centres its children
 * horizontally and adds 20 dp padding. The RequiresApi S annotation matches the one on
 * TransactionStatusScreen, so callers must meet the same API level.
 */
@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun TransactionScreen(viewModel: AuthTestViewModel) {

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            TransactionStatusScreen(viewModel)
        }

}
/**
 * Prints the shared MatmSdkConstants.matmTransactionResponse through ReceiptBuilder; nothing is
 * printed when that response is null. printReceiptForDevice launches it on Dispatchers.IO for the
 * TPS900 model. The balance and amount are normalised here on their own, separately from the
 * normalisation on the screen.
 */
fun printMatmReceipt(
    context: Context
): Unit {

    try {
        // reset runs on a separate ReceiptBuilder instance created only for this call; a failure
        // there is printed to the stack trace and does not stop the receipt.
        ReceiptBuilder(context).reset()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // This builder receives all of the formatting and text below, and its print call comes last.
    val builder = ReceiptBuilder(context)

    try {
        // The response is read once into a local, so the null check below covers every later field
        // access on it.
        val response = MatmSdkConstants.matmTransactionResponse
        if (response != null) {
            // Balance becomes "N/A" when the field is null or already reads N/A in any case; any
            // other value, including an empty string, prints as given. The nullable equals
            // extension returns false for null, which is why the null test sits in the else
            // branch.
            var balance: String? = response.balanceAmount

            if (response.balanceAmount.equals("N/A", true)){
                balance = "N/A"
            }else{
                if (response.balanceAmount == null)
                    balance  = "N/A"
            }

            // Null, "0", "N/A" and "null" in any case all become "N/A", so a cash withdrawal of
            // "0" prints " Rs.N/A" after the amount label.
            var amount : String?= response.transactionAmount
            if (response.transactionAmount == null || response.transactionAmount.equals("0",true)
                || response.transactionAmount.equals("N/A",true)
                || response.transactionAmount.equals("null",true)){
                amount  = "N/A"
            }

            // The builder is opened, cleared and initialised in this order before any formatting
            // call. The header uses size 25 in bold, and the body below switches to size 22
            // without bold.
            builder.open()
            builder.clear()
            builder.initialize()
            builder.setAlignment(1)
            builder.setTextSize(25)
            builder.setBold(true)
            builder.setAlignment(1)
            builder.addText(MatmSdkConstants.SHOP_NAME)
            builder.addText(
                context.resources.getString(R.string.receipt) )
            // Only a status of "success" in any case selects the success string; every other
            // status prints the failed one.
            val statusTxt = context.resources.getString(
                if (response.status
                        .equals("success", ignoreCase = true)
                ) R.string.success else R.string.failed
            )
            builder.addText(
                statusTxt + "\n"
                )
            builder.setAlignment(0)
            builder.setTextSize(22)
            builder.setBold(false)

            // Body lines put a tab between label and value, except date/time, whose value is
            // appended directly. A null field prints as the text "null" through string
            // concatenation.
            builder.addText(context.resources.getString(R.string.txn_id)
                            + "\t" + response.txnId)
            builder.addText(
                context.resources.getString(R.string.date_time) + response.dateTime
            )
            builder.addText(
                context.resources.getString(R.string.rrn_no) + "\t" + response.rrn
            )
            builder.addText(
                context.resources.getString(R.string.mid) + "\t" + response.mid
            )
            builder.addText(
                context.resources.getString(R.string.terminal_id) + "\t" + response.terminalId
            )
            builder.addText(
                context.resources.getString(R.string.card_no) + "\t" + response.cardNumber
            )
            // A null card type prints as "N/A". Only PrinterException is caught below, so any
            // other exception leaves this function.
            builder.addText(context.resources.getString(R.string.card_type)
            + "\t" + (response.cardType?.uppercase(Locale.getDefault()) ?: "N/A"))

            builder.setAlignment(0)

            var balanceLine=""
            var amountLine =""
            // A case-insensitive transactionType of "cash" selects the withdrawal layout; every
            // other type, including null, prints as a balance enquiry with the amount "N/A".
            if (response.transactionType.equals("cash", ignoreCase = true)) {
                    // Only a status of "failure" hides the balance; success and any other status
                    // print it after " Rs.". For example, a balance of "1500.00" gives the label
                    // followed by " Rs.1500.00".
                    if (response.status.equals(
                            "failure",
                            ignoreCase = true
                        )
                    ) balanceLine =
                        context.resources.getString(R.string.balance_amount) + "N/A"
                    else  balanceLine =
                        context.resources.getString(R.string.balance_amount) + " Rs." + balance

                builder.addText(balanceLine)
                builder.addText(context.resources.getString(R.string.txn_type_cw))
                // With amount "500" this is the label followed by " Rs.500 \n\n"; the blank
                // lines separate it from the thank-you block.
                amountLine = context.resources.getString(R.string.transaction_amount) + " Rs." + amount + " \n\n"
            } else {
                    if (response.status.equals(
                            "failure",
                            ignoreCase = true)) {
                        balanceLine =
                            context.resources.getString(R.string.balance_amount) +
                                    "N/A"
                    }else
                    {
                        balanceLine =
                            context.resources.getString(R.string.balance_amount) + " Rs." + balance
                    }

                builder.addText(balanceLine)
                builder.addText(context.resources.getString(R.string.txn_type_be))
                // A balance enquiry never prints the amount field, whatever transactionAmount
                // holds.
                amountLine = context.resources.getString(R.string.transaction_amount) + "N/A \n\n"
            }
            builder.addText(amountLine)
            // The closing lines use another alignment in bold. feedLine is added before print is
            // called, and the last setAlignment(0) leaves the builder in the body alignment
            // afterwards.
            builder.setAlignment(2)
            builder.setBold(true)
            builder.addText(
                context.resources.getString(R.string.thank_you)
            )
            builder.addText(MatmSdkConstants.BRAND_NAME)
            builder.feedLine()
            builder.print()
            builder.setAlignment(0)
        }
    } catch (e: PrinterException) {
        e.printStackTrace()
        // The toast is posted on Dispatchers.Main because this function runs on an IO coroutine
        // when printReceiptForDevice calls it, and a Toast must be shown from a thread that has a
        // Looper.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(context, e.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
        }
    }

}
/**
 * Picks the printing path from Build.MODEL, compared case-insensitively: "WPOS-3" hands off to
 * ReceiptPrinter, "A910" drives PaxPrinter directly, "TPS900" runs printMatmReceipt on an IO
 * coroutine, and any other model goes through the Bluetooth flow. Only that last path uses
 * permissions, bluetoothAdapter, launcher and printing. statusTxt is used only by the A910 path,
 * and the first three paths leave the printing flag at the value the caller set.
 */
fun printReceiptForDevice(context: Context,authViewModel: AuthTestViewModel,permissions: Array<String>,bluetoothAdapter: BluetoothAdapter?,launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,printing: MutableState<Boolean>,statusTxt:String): Unit {
    val model = Build.MODEL
   if (model.equals("WPOS-3",ignoreCase = true)){
       ReceiptPrinter(context).start()
    }else if (model.equals("A910",ignoreCase = true)){
       Log.e("ContentValues", "Matm Response Data: ${MatmSdkConstants.matmTransactionResponse}")
       // Every receipt field has to be present before the PAX printer is used
       val txnId = MatmSdkConstants.matmTransactionResponse!!.txnId ?: return
       val date = MatmSdkConstants.matmTransactionResponse!!.dateTime ?: return
       val rrn = MatmSdkConstants.matmTransactionResponse!!.rrn ?: return
       val mid = MatmSdkConstants.matmTransactionResponse!!.mid ?: return
       val terminalId = MatmSdkConstants.matmTransactionResponse!!.terminalId ?: return
       val cardNumber = MatmSdkConstants.matmTransactionResponse!!.cardNumber ?: return
       val cardType = MatmSdkConstants.matmTransactionResponse!!.cardType ?: return
       val transactionAmt = MatmSdkConstants.matmTransactionResponse!!.transactionAmount ?: return
       val transactionType = MatmSdkConstants.matmTransactionResponse!!.transactionType ?: return
       val balanceAmt = MatmSdkConstants.matmTransactionResponse!!.balanceAmount ?: return

       // The PAX receipt is a fixed sequence: set the font and indent, apply a style, print a
       // string, then step to space the next block. The header uses the FONT_24_48 pair at indent
       // 110 with the header style before the shop name.
       PaxPrinter.initPrinter(context)
       PaxPrinter.fontSet(EFontTypeAscii.FONT_24_48, EFontTypeExtCode.FONT_24_48)
       PaxPrinter.leftIndent(110)
       PaxPrinter.applyHeaderStyle()
       PaxPrinter.printStr(MatmSdkConstants.SHOP_NAME)
       PaxPrinter.step(30)
       val fontSize =
           EFontTypeAscii.FONT_16_32
       val fontSizeExt =
           EFontTypeExtCode.FONT_16_32
       PaxPrinter.fontSet(fontSize, fontSizeExt)
       // The header then switches to the FONT_16_32 pair for the "Receipt" title and for the
       // status at indent 110; statusTxt prints as passed in.
       PaxPrinter.printStr(
           "Receipt"
       )
       PaxPrinter.step(20)
       PaxPrinter.fontSet(fontSize, fontSizeExt)
       PaxPrinter.leftIndent(110)
       PaxPrinter.printStr(statusTxt)
       PaxPrinter.step(20)
       // The body uses the FONT_12_24 ASCII font with the FONT_16_32 extended font, the body style
       // and no indent. The same three settings are applied again before the balance block.
       val customFontSize =
           EFontTypeAscii.FONT_12_24
       PaxPrinter.fontSet(customFontSize, fontSizeExt)
       PaxPrinter.applyBodyStyle()
       PaxPrinter.leftIndent(0)
       PaxPrinter.printStr("Txn Id :" + txnId)
       PaxPrinter.step(10)
       PaxPrinter.printStr("Date/Time : " + date)
       PaxPrinter.step(10)
       PaxPrinter.printStr("RRN :" + rrn)
       PaxPrinter.step(10)
       PaxPrinter.printStr("MID :" + mid)
       PaxPrinter.step(10)
       PaxPrinter.printStr("Terminal Id:" + terminalId)
       PaxPrinter.step(10)
       PaxPrinter.printStr("Card No. :" + cardNumber)
       PaxPrinter.step(10)
       PaxPrinter.printStr("Card Type :" + cardType.uppercase(
               Locale.ROOT
           ))
       PaxPrinter.step(10)
       PaxPrinter.fontSet(customFontSize, fontSizeExt)
       PaxPrinter.applyBodyStyle()
       PaxPrinter.leftIndent(0)

       var balAmount=""
       var withdrawalAmt =""
       // Cash selects the withdrawal lines; any other type prints a balance enquiry with
       // "Transaction Amount :N/A". The balance is hidden when statusTxt equals "FAILED" in any
       // case, and the screen passes its localised failed or success string as statusTxt.
       if (transactionType.equals("cash", ignoreCase = true)) {
           // replace applies only to balanceAmt, so the "Rs. " prefix always prints; with "1200"
           // the line reads "Balance Amount :Rs. 1200".
           balAmount = if (statusTxt.equals(
                 "FAILED",
                 ignoreCase = true
             )
          ) "Balance Amount :N/A"
          else "Balance Amount :" + "Rs. " + balanceAmt
             .replace("Rs.", "₹")

           PaxPrinter.printStr(balAmount)
           PaxPrinter.step(10)
           PaxPrinter.printStr("Transaction Type :Cash Withdraw")
           PaxPrinter.step(10)
           // With transactionAmt "500" this becomes "Transaction Amount :Rs. 500"; it prints after
           // the type line, below.
           withdrawalAmt = "Transaction Amount :" + "Rs. " + transactionAmt
               .replace("Rs.", "₹")
       } else {
           balAmount = if (statusTxt.equals(
                 "FAILED",
                 ignoreCase = true
             )
           ) "Balance Amount :N/A"
          else "Balance Amount :" + "Rs. " + balanceAmt
               .replace("Rs.", "₹")

           PaxPrinter.printStr(balAmount)
           PaxPrinter.step(10)
           PaxPrinter.printStr("Transaction Type :Balance Enquiry")
           PaxPrinter.step(10)
           withdrawalAmt = "Transaction Amount :N/A"
       }

       PaxPrinter.printStr(withdrawalAmt)
       // After the amount line, the footer goes back to the FONT_16_32 pair at indent 110 for
       // "Thank You", then uses the smaller body font for the brand name.
       PaxPrinter.step(25)
       PaxPrinter.fontSet(fontSize, fontSizeExt)
       PaxPrinter.leftIndent(110)
       PaxPrinter.printStr("Thank You")
       PaxPrinter.step(15)
       PaxPrinter.fontSet(customFontSize, fontSizeExt)
       PaxPrinter.leftIndent(110)
       // An empty BRAND_NAME skips the footer text, but the final step of 100 and start still run.
       if (MatmSdkConstants.BRAND_NAME.isNotEmpty()) PaxPrinter.printStr(MatmSdkConstants.BRAND_NAME)
       PaxPrinter.step(100)
       PaxPrinter.start()
    } else if(model.equals("TPS900",ignoreCase = true)){
       Log.e("ContentValues", "Matm Mobiocean Response Data: ${MatmSdkConstants.matmTransactionResponse}" )
       // printMatmReceipt runs off the main thread in a new IO scope that is not tied to the
       // screen's lifecycle.
       CoroutineScope(Dispatchers.IO).launch {
           printMatmReceipt(context)
       }
   } else{
       // At API level R and below the BLUETOOTH permission is checked, above it BLUETOOTH_CONNECT.
       // Only that one permission is checked, but the whole permissions array passed in is
       // requested.
       val requestPermission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
           Manifest.permission.BLUETOOTH
       } else {
           Manifest.permission.BLUETOOTH_CONNECT
       }

       if (ContextCompat.checkSelfPermission(context, requestPermission) !=
           PackageManager.PERMISSION_GRANTED
       ) {
           // context must be an Activity here, or the cast throws; request code 1 is also used by
           // the storage requests on the screen. printing is cleared, so the next tap on print
           // sets it to true again.
           ActivityCompat.requestPermissions(
               context as Activity, permissions, 1
           )
           writeFlag(printing, false)
           return
       }
       // bluetoothAdapter must be non-null here. With permission granted and Bluetooth on, the
       // flow only raises showDialog and returns; with printing still true,
       // TransactionStatusScreen shows the device dialog on its next recomposition, and printing
       // happens in that dialog's callback.
       if (bluetoothAdapter!!.isEnabled) {
           authViewModel.showDialog.value = true
           return
       }
       // Bluetooth is off: the held printer is dropped, the system enable request is launched
       // through launcher, and printing and showDialog are both cleared, so the user taps print
       // again after enabling Bluetooth.
       BluetoothPrinterManager.printer = null
       val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
       launcher.launch(enableBtIntent)
       writeFlag(printing, false)

       authViewModel.showDialog.value = false


   }

}


/**
 * Setting the value of a Compose MutableState schedules recomposition of every composable that
 * read it; this is how showPreview opens and closes the receipt preview.
 */
fun writeFlag(flag: MutableState<Boolean>, value: Boolean){
    flag.value = value
}

/**
 * Prints on the AEM Bluetooth printer; a null printer prints nothing. Only IOException is caught,
 * and shown as a toast, so other exceptions reach the caller.
 */
fun printTransactionReceipt(txnId: String,
                date: String,
                 rrn: String,
                 mid: String,
                terminalId: String,
                 cardNumber: String,
                 cardType: String,
                transactionAmt: String,
                transactionType: String,
                statusTxt:String,
                balanceAmt:String, transactionTypeName : String,
                printer: AEMPrinter?,context : Context) {
    // A null printer skips the whole receipt. The dialog callback passes in
    // BluetoothPrinterManager.printer, which printReceiptForDevice sets to null when Bluetooth has
    // to be enabled.
    if (printer != null) {
        try {

            /*---------- Heaidng of the Reciept statrs --------*/
            printer.setFontType(0x08)

            // The font-type calls run in this fixed sequence before the centring call and the shop
            // name.
            printer.setFontType(0x03)

            printer.setFontType(0x00)

            printer.setFontType(0x14)

            printer.POS_FontThreeInchCENTER()

            //Header of the Reciept
            printer.print(MatmSdkConstants.SHOP_NAME)
            printer.print("\n")


            // Two of the same font types are sent again before the "Receipt" line and the status;
            // a blank line follows the status.
            printer.setFontType(0x08)

            printer.setFontType(0x03)
            printer.print(context.resources.getString(R.string.receipt) + "\n")
            printer.POS_FontThreeInchCENTER()
            printer.print(statusTxt)
            printer.print("\n\n")


            // Each field prints as label, a space, the value, then a separate newline; the RRN
            // value is appended to its label with no space.
            printer.print(context.resources.getString(R.string.txn_id) + " " + txnId)
            printer.print("\n")
            printer.print(context.resources.getString(R.string.date_time) + " " + date)
            printer.print("\n")
            printer.print(context.resources.getString(R.string.rrn_no) + rrn)
            printer.print("\n")
            printer.print(context.resources.getString(R.string.mid) + " " + mid)
            printer.print("\n")
            printer.print(context.resources.getString(R.string.terminal_id) + " " + terminalId)
            printer.print("\n")
            printer.print(context.resources.getString(R.string.card_no) + " " + cardNumber)
            printer.print("\n")
            // Locale.ROOT makes the upper-casing independent of the device language, so "visa"
            // always prints as "VISA".
            printer.print(context.resources.getString(R.string.card_type) + " " + cardType.uppercase(Locale.ROOT))
            printer.print("\n")

            val transactionAmount: String
            // Cash prints the balance and then builds an amount line; any other type prints the
            // balance and an amount of "N/A". The balance is hidden when statusTxt equals "Failed"
            // in any case.
            if (transactionType.equals("cash", ignoreCase = true)) {
                printer.print(
                    if (statusTxt.equals("Failed", ignoreCase = true))
                        context.resources.getString(R.string.balance_amount) + "N/A"
                    else context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt.replace(
                        "₹",
                        "",
                        false
                    )
                )
                printer.print("\n")
                // The screen passes amountTxt here, which already starts with "₹"; removing that
                // sign leaves a single currency marker, so "₹500" prints as " Rs.500" after the
                // label.
                transactionAmount =
                    context.resources.getString(R.string.transaction_amount) + " Rs." + transactionAmt.replace(
                        "₹",
                        "",
                        false
                    )
            } else {
                printer.print(
                    if (statusTxt.equals("Failed", ignoreCase = true))
                        context.resources.getString(R.string.balance_amount) + "N/A"
                    else context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt.replace(
                        "₹",
                        "",
                        false
                    )
                )
                printer.print("\n")
                transactionAmount = context.resources.getString(R.string.transaction_amount) + "N/A"
            }
            printer.print(transactionAmount)
            printer.print("\n")
            // transactionTypeName follows the label directly, with no separator added.
            printer.print(context.resources.getString(R.string.transaction_type) + transactionTypeName)

            // Two newlines separate the body from the footer, and the font type switches back to
            // the one sent last before the header.
            printer.print("\n\n")
            printer.setFontType(0x14)

            // Right positioning is applied before and after the thank-you line; the brand name
            // follows in another font type, with no newline of its own.
            printer.POS_FontThreeInchRIGHT()
            printer.print(context.resources.getString(R.string.thank_you) + "\n")
            printer.POS_FontThreeInchRIGHT()

            printer.setFontType(0x02)
            //receiptFooter
            printer.print(MatmSdkConstants.BRAND_NAME)

            // Four carriage returns follow the brand name before the status command.
            printer.setCarriageReturn() // line break
            printer.setCarriageReturn()
            printer.setCarriageReturn()
            printer.setCarriageReturn()
            // printStatusRequest sends the command by itself, and its return value, the same
            // command text, is printed here as well. An IOException from either call is handled by
            // the catch below like any other print failure.
            printer.print(printStatusRequest(printer))
            printer.print("\n")

        } catch (e: IOException) {
            e.printStackTrace()
            // The error is printed to the stack trace and shown as a short toast, with empty text
            // when the exception has no message.
            Toast.makeText(context, e.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
        }
    }
}


/**
 * Reading the value inside a composable subscribes that composable to the flag, so the preview
 * dialog appears or disappears whenever writeFlag changes it.
 */
fun readFlag(flag: MutableState<Boolean>): Boolean {
    return flag.value

}

/**
 * Builds a Coil painter that decodes the URL as SVG through SvgDecoder. It relies on
 * rememberAsyncImagePainter, so it must be called during composition, as the card-logo and
 * button-icon calls below do.
 */
@Composable
fun buildSvgPainter(context: Context, url: String): AsyncImagePainter {
    return rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(data = url)
            .decoderFactory(SvgDecoder.Factory())
            .build()
    )
}
/**
 * Draws nothing unless both the screen config path and MatmSdkConstants.matmTransactionResponse
 * are non-null. The screen and the printers read the shared MatmSdkConstants response, while the
 * PDF download reads viewModel.status.
 */
@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun TransactionStatusScreen(viewModel: AuthTestViewModel) {
    // viewModel.response carries the server config, and the screen renders only when its matm
    // transactionStatus entry exists.
    val response = viewModel.response

    // Remembered flags survive recomposition: showPreview drives the receipt preview and printing
    // drives the Bluetooth device dialog.
    val showPreview = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Back always finishes the hosting Activity instead of returning to an earlier screen, so the
    // context must be an Activity.
    BackHandler(true) {
        (context as Activity).finish()
    }
    val printing = remember {
        mutableStateOf(false)
    }

    // aemPrinter and bluetoothAdapter are plain locals, not remembered, so they start as null on
    // every recomposition. They are set only inside the dialog callback and the print button
    // handler.
    var aemPrinter: AEMPrinter? = null
    val bluetoothManager = context.getSystemService(
        BluetoothManager::class.java
    )
    var bluetoothAdapter: BluetoothAdapter? = null

    // Bluetooth enabling starts
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Toast.makeText(context, "Bluetooth Enabled", Toast.LENGTH_SHORT).show()
            }
        }

    // The status icon and the card background each have a URL, filled from the config below, and a
    // drawable used as placeholder while that URL loads. They start as an empty URL and the failed
    // icon.
    val statusIconUrl = remember {
        mutableStateOf("")
    }
    val statusIcon = remember {
        mutableStateOf(R.drawable.ic_failed_icon)
    }
    val cardImageUrl = remember {
        mutableStateOf("")
    }
    val cardBg = remember {
        mutableStateOf(R.drawable.ic_card_background)
    }
    // The default painter is the RuPay drawable; it is replaced by a config logo only when the
    // card type matches one of the names in the when block further down.
    response.value?.config?.screens?.matm?.transactionStatus?.let { screenConfig ->
        var painter: Painter = painterResource(id = R.drawable.ic_rupaycard_icon)

        MatmSdkConstants.matmTransactionResponse?.let { matmTransactionResponse ->
            Log.d("Transaction Response: ",
                matmTransactionResponse.toString()
            )

            // Missing fields become "N/A", so later code works with non-null strings. status
            // defaults to "" instead, and the branch below treats "" as success.
            val status = matmTransactionResponse.status ?: ""
            val transaction_type = matmTransactionResponse.transactionType ?: "N/A"
            val txn_id = matmTransactionResponse.txnId ?: "N/A"
            val rrn_no = matmTransactionResponse.rrn ?: "N/A"
            val mid = matmTransactionResponse.mid ?: "N/A"
            val terminal_id = matmTransactionResponse.terminalId ?: "N/A"
            val card_type_name = matmTransactionResponse.cardType ?: "N/A"
            var card_no = matmTransactionResponse.cardNumber ?: "N/A"
            var balanceAmount = matmTransactionResponse.balanceAmount ?: "N/A"
            var txn_amount = matmTransactionResponse.transactionAmount ?: "N/A"
            val response_code = matmTransactionResponse.responseCode ?: "N/A"
            val response_message = matmTransactionResponse.responseMessage ?: "N/A"
            var statusMsg = matmTransactionResponse.errorMessage ?: "N/A"
            val date_time = matmTransactionResponse.dateTime ?: "N/A"

            // "NA" in any case is rewritten to "N/A", so the screen and the printers receive one
            // spelling.
            balanceAmount =
                if (!balanceAmount.equals("N/A", ignoreCase = true) && !balanceAmount.equals("NA", ignoreCase = true)) balanceAmount else "N/A"
            // Empty, "0", "N/A", "NA" and "null" in any case all become "N/A"; a cash withdrawal
            // of "0" therefore shows "₹N/A".
            if (txn_amount.isEmpty() || txn_amount.equals("0", ignoreCase = true)
                || txn_amount.equals("N/A", ignoreCase = true) || txn_amount.equals("NA", ignoreCase = true)
                || txn_amount.equals("null", ignoreCase = true)
            ) {
                txn_amount = "N/A"
            }
            if (card_no.isNotEmpty()) {
                // Only the part before the first 'D' is the card number; a number of four or more
                // characters is masked to its last two, a shorter one (such as "N/A") is kept.
                card_no = Regex("D").split(card_no, 0).toTypedArray()[0]
                if (card_no.length >= 4) {
                    val firstDigits = card_no.substring(0, 2)
                    val middleDigits = card_no.substring(2, card_no.length - 2)
                    // For "4111222233334444" the removed prefix is "41112222333344", which leaves
                    // "44" on the card.
                    card_no = card_no.replace(firstDigits + middleDigits, "")
                }
            }

            val statusColor: Color
            val message: String
            var statusTxt: String
            var transactionTypeName: String
            var amountTxt: String
            // Only a status of "failure" in any case takes the red failed branch; success, empty
            // and any other status show in green as success.
            if (status.equals("failure", ignoreCase = true)) {
                statusColor = Color.Red
                // On failure the headline prefers the server errorMessage, and a message is
                // derived from the code only when errorMessage is "N/A". A code of "00" on a
                // failed status always shows the generic failed text. Example: code "51" with no
                // errorMessage shows the insufficient-funds sentence, while a missing code arrives
                // as "N/A" and gets the default sentence.
                if (response_code != "00") {
                    if (statusMsg.equals("N/A", ignoreCase = true)) {
                        statusMsg = if (response_code.isNotEmpty()) {
                            responseCodeMessage(response_code)
                        } else {
                            context.resources.getString(R.string.transaction_failed)
                        }
                    }
                } else {
                    statusMsg = context.resources.getString(R.string.transaction_failed)
                }
                statusIconUrl.value = screenConfig.images?.failedIcon!!
                statusIcon.value = R.drawable.ic_failed_icon
                statusTxt = context.resources.getString(R.string.failed)
                // Cash shows the amount with the rupee sign; any other type is labelled balance
                // enquiry with the amount "N/A". message stays empty on failure, so the second
                // text line is blank.
                if (transaction_type.equals("cash", ignoreCase = true)) {
                    transactionTypeName = context.resources.getString(R.string.cash_withdrawal)
                    amountTxt = "₹" + txn_amount
                } else {
                    transactionTypeName = context.resources.getString(R.string.balance_enquiry)
                    amountTxt = "N/A"
                }
                message = ""
            } else {
                statusColor = Color.Green
                statusIconUrl.value = screenConfig.images?.successIcon!!
                statusIcon.value = R.drawable.ic_success_icon
                statusTxt = context.resources.getString(R.string.success)
                // On success the headline is the amount for a withdrawal, such as "₹500", or the
                // success string for an enquiry. For an enquiry, the balance moves into message as
                // the label, " Rs. " and the balance.
                if (transaction_type.equals("cash", ignoreCase = true)) {
                    transactionTypeName = context.resources.getString(R.string.cash_withdrawal)
                    statusMsg = "₹" + txn_amount
                    amountTxt = "₹" + txn_amount
                    message = context.resources.getString(R.string.transaction_successful)
                } else {
                    transactionTypeName = context.resources.getString(R.string.balance_enquiry)
                    statusMsg = context.resources.getString(R.string.success)
                    amountTxt = "N/A"
                    message = context.resources.getString(R.string.balance_amount) + " Rs. " + balanceAmount
                }
            }

            // The device dialog is composed only while both flags are true. Its callback reads the
            // chosen printer from BluetoothPrinterManager, prints with the values computed above
            // and clears printing, which removes the dialog on the next recomposition.
            if (printing.value && viewModel.showDialog.value) {
                MatmActivity().BluetoothDevicesDialog(context, viewModel, printing) {
                    aemPrinter = BluetoothPrinterManager.printer
                    bluetoothAdapter = bluetoothManager!!.adapter
                    // amountTxt, already prefixed with "₹", is passed as the amount, and card_no
                    // is the masked form shown on screen.
                    printTransactionReceipt(
                        txn_id, date_time, rrn_no, mid, terminal_id, card_no, card_type_name,
                        amountTxt, transaction_type, statusTxt, balanceAmount, transactionTypeName,
                        aemPrinter, context
                    )
                    printing.value = false
                }
            }

            when {
                // Card type names are matched case-insensitively: "MASTER" and "mastercard" share
                // one logo, "RUPAY" and "RuPay Debit" share another, and any other name keeps the
                // default drawable.
                card_type_name.equals("MASTER", ignoreCase = true) ->
                    painter = buildSvgPainter(context, screenConfig.images!!.cardLogos?.master!!)
                card_type_name.equals("mastercard", ignoreCase = true) ->
                    painter = buildSvgPainter(context, screenConfig.images!!.cardLogos?.master!!)
                card_type_name.equals("visa", ignoreCase = true) ->
                    painter = buildSvgPainter(context, screenConfig.images!!.cardLogos?.visa!!)
                card_type_name.equals("RUPAY", ignoreCase = true) ->
                    painter = buildSvgPainter(context, screenConfig.images!!.cardLogos?.rupay!!)
                card_type_name.equals("RuPay Debit", ignoreCase = true) ->
                    painter = buildSvgPainter(context, screenConfig.images!!.cardLogos?.rupay!!)
            }

            // The card background URL is required through !!, and the drawable serves as its
            // placeholder.
            cardImageUrl.value = screenConfig.images!!.cardBackground!!
            cardBg.value = R.drawable.ic_card_background
            // The status icon loads the config SVG and shows the failed or success drawable as
            // placeholder while the SVG loads.
            val statusPainter =
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(data = (statusIconUrl.value))
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    placeholder = painterResource(id = statusIcon.value)
                )

            Image(
                painter = statusPainter,
                contentDescription = "status icon",
                modifier = Modifier.width(79.28.dp).height(79.24.dp)
            )
            // Add margin
            Spacer(modifier = Modifier.height(10.dp))

            // Show text under the image
            Text(
                text = statusMsg,
                color = statusColor,
                fontSize =24.sp ,
                fontWeight = FontWeight.Bold,

            )
            Text(
                text = message,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // Add margin
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = date_time,
                color = Color.Black,
                fontSize =20.sp,
                fontWeight = FontWeight.Bold
            )

            // The card panel stacks text over a 200 dp background image; the Box has a minimum
            // height of 200 dp and centres its children.
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 200.dp)
                    .fillMaxWidth()
                    .padding(5.dp),
                contentAlignment = Alignment.Center // Align content in the center of the Box
            ) {
                // Background Image
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context)
                            .data(data = (cardImageUrl.value))
                            .decoderFactory(SvgDecoder.Factory())
                            .build(),
                        placeholder = painterResource(id = cardBg.value)
                    ),
                    contentDescription = "card",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),

                    )

                // The masked card number, the server response message, and the amount with the
                // card logo sit over the background in white.
                Column(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                ) {
                    Text(
                        text = card_no,
                        color = Color.White,
                        fontSize = 21.sp
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = response_message,
                        color = Color.White,
                        fontSize = 21.sp
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = amountTxt,
                            color = Color.White,
                            fontSize = 21.sp
                        )
                        Image(
                            painter,
                            contentDescription = matmTransactionResponse.cardType ?: "NA",
                            modifier = Modifier.width(100.dp).height(50.dp)
                        )
                    }
                }
            }

            // Two equal-weight columns show the transaction id and the transaction type. Label
            // text and size come from config, and the size is required through !!.
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = screenConfig.txnIdLabel?.text ?: "",
                        color = Color.Black,
                        fontSize = screenConfig.txnIdLabel?.size!!.toInt().sp
                    )
                    // txnId is read straight from the response here, with "NA" instead of "N/A"
                    // when it is null.
                    Text(
                        text = matmTransactionResponse.txnId ?: "NA",
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = screenConfig.txnTypeLabel?.text ?: "",
                        color = Color.Black,
                        fontSize = screenConfig.txnTypeLabel?.size!!.toInt().sp
                    )
                    Text(
                        text = transactionTypeName,
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Add margin
            Spacer(modifier = Modifier.height(20.dp))
            // The button colour must be a string that android.graphics.Color.parseColor accepts,
            // such as "#1E88E5", and all four corner radii are required and converted to dp. A
            // click only sets showPreview.
            Button(
                modifier = Modifier
                    .buttonStyle()
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 45.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor(screenConfig.viewButton?.color!!)),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(
                    topStart = screenConfig.viewButton.shape?.corners?.topStart!!.toInt().dp,
                    topEnd = screenConfig.viewButton.shape!!.corners!!.topEnd!!.toInt().dp,
                    bottomStart = screenConfig.viewButton.shape!!.corners!!.bottomStart!!.toInt().dp,
                    bottomEnd = screenConfig.viewButton.shape!!.corners!!.bottomEnd!!.toInt().dp
                ),
                onClick = {
                    writeFlag(showPreview, true)
                }) {
                Icon(
                    painter = buildSvgPainter(context, screenConfig.viewButton!!.icon!!),
                    contentDescription = "eye symbol"
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = screenConfig.viewButton!!.label?.text ?: "",
                    fontSize = screenConfig.viewButton!!.label?.size!!.toInt().sp,
                )
            }
            // Add margin
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Button(
                    modifier = Modifier
                        .buttonStyle()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(android.graphics.Color.parseColor(screenConfig.downloadButton?.color!!)),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(
                        topStart = screenConfig.downloadButton.shape?.corners?.topStart!!.toInt().dp,
                        topEnd = screenConfig.downloadButton.shape!!.corners!!.topEnd!!.toInt().dp,
                        bottomStart = screenConfig.downloadButton.shape!!.corners!!.bottomStart!!.toInt().dp,
                        bottomEnd = screenConfig.downloadButton.shape!!.corners!!.bottomEnd!!.toInt().dp
                    ),
                    onClick = {
                        try {

                            // Below TIRAMISU, permission is requested only when read and write
                            // storage are both denied; from TIRAMISU on, only when all three media
                            // permissions are denied. Either way the click returns after the
                            // request, so the user taps download again once permission is granted.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        context as Activity,
                                        MatmSdkConstants.storagePermissionsList,
                                        1
                                    )

                                    return@Button
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && ContextCompat.checkSelfPermission(
                                    context, Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                    context, Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                    context, Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {

                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    MatmSdkConstants.mediaPermissionsList,
                                    1
                                )

                                return@Button
                            }

                            // The file name joins the receipt directory, the current epoch
                            // milliseconds, an underscore and the RRN: with a time of 1000 and RRN
                            // "123" the name ends in "1000_123.pdf".
                            val current = Date().time
                            val fileName = receiptDirectory() + current + "_" + rrn_no + ".pdf"
                            // The PDF is built from viewModel.status, not from the shared response
                            // shown on screen, with an empty MatmTransactionResponse when status
                            // is null; date_time comes from the screen values.
                            createReceiptPdf(
                                fileName,
                                context,
                                viewModel.status.value ?: MatmTransactionResponse(),
                                date_time
                            )
                        } catch (e: Exception) {
                            // Any exception from the permission checks or the PDF creation is
                            // logged and shown as a toast.
                            Log.e("downloadPdf", "TransactionStatusScreen: ${e.printStackTrace()}")
                            Toast.makeText(context, e.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
                        }
                    }) {
                    Icon(
                        painter = buildSvgPainter(context, screenConfig.downloadButton!!.icon!!),
                        contentDescription = "download"
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = screenConfig.downloadButton!!.label?.text ?: "",
                        fontSize = screenConfig.downloadButton!!.label?.size!!.toInt().sp,
                    )
                }
                // Add margin
                Spacer(modifier = Modifier.width(30.dp))

                // The click toggles the print flag before dispatching, and that flag is what
                // printReceiptForDevice receives as its printing parameter; a second tap while
                // it is true turns it off. bluetoothManager must be non-null even on devices that
                // print without Bluetooth.
                Button(
                    modifier = Modifier
                        .buttonStyle()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(android.graphics.Color.parseColor(screenConfig.printButton?.color!!)),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(
                        topStart = screenConfig.printButton.shape?.corners?.topStart!!.toInt().dp,
                        topEnd = screenConfig.printButton.shape!!.corners!!.topEnd!!.toInt().dp,
                        bottomStart = screenConfig.printButton.shape!!.corners!!.bottomStart!!.toInt().dp,
                        bottomEnd = screenConfig.printButton.shape!!.corners!!.bottomEnd!!.toInt().dp
                    ),
                    onClick = {
                        printing.value = !printing.value
                        bluetoothAdapter = bluetoothManager!!.adapter

                        printReceiptForDevice(context, viewModel,
                            bluetoothPermissions, bluetoothAdapter, launcher, printing, statusTxt)
                    }) {
                    Icon(
                        painter = buildSvgPainter(context, screenConfig.printButton!!.icon!!),
                        contentDescription = "print"
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = screenConfig.printButton!!.label?.text ?: "",
                        fontSize = screenConfig.printButton!!.label?.size!!.toInt().sp,
                    )
                }
            }
            // Add margin
            Spacer(modifier = Modifier.height(20.dp))
            // Done finishes the Activity, the same as the back handler.
            Button(
                modifier = Modifier
                    .buttonStyle()
                    .defaultMinSize(minHeight = 45.dp)
                    .fillMaxWidth(),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor(screenConfig.doneButton?.color!!)),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(
                    topStart = screenConfig.doneButton.shape?.corners?.topStart!!.toInt().dp,
                    topEnd = screenConfig.doneButton.shape!!.corners!!.topEnd!!.toInt().dp,
                    bottomStart = screenConfig.doneButton.shape!!.corners!!.bottomStart!!.toInt().dp,
                    bottomEnd = screenConfig.doneButton.shape!!.corners!!.bottomEnd!!.toInt().dp
                ),
                onClick = {
                    (context as Activity).finish()
                }) {
                Text(
                    text = screenConfig.doneButton!!.label?.text ?: "",
                    fontSize = screenConfig.doneButton!!.label?.size!!.toInt().sp,
                )
            }

            // The preview stays open while showPreview is true, and dismissing it clears the flag.
            if (readFlag(showPreview)) {
                ReceiptPreviewDialog({
                    writeFlag(showPreview, false)
                }, screenConfig.receiptDialog)
            }
        }
    }
}
