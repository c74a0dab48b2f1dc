/*
 * Tests the transaction screen's receipt actions (view, PDF download and printing) and the receipt
 * helpers responseCodeMessage and printMatmReceipt. Most tests first reach the screen through
 * SdkTestSupport.toTransactionScreen. Printing on a set POS model is checked through a text file
 * named after its printer in the app's files directory. On other models the test pairs a Bluetooth
 * printer and reads the chosen socket's output sink. The two helper tests set
 * MatmSdkConstants.matmTransactionResponse directly and print without an activity.
 */
package sdk

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Environment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.matm.printMatmReceipt
import app.matm.responseCodeMessage
import app.model.MatmTransactionResponse
import app.utils.BluetoothPrinterManager
import com.isu.printer_library.vriddhi.AEMScrybeDevice
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import sdk.SdkTestSupport.activity
import sdk.SdkTestSupport.await
import sdk.SdkTestSupport.awaitText
import sdk.SdkTestSupport.credentials
import sdk.SdkTestSupport.toTransactionScreen
import java.io.File
import java.io.IOException

@RunWith(AndroidJUnit4::class)
class ReceiptTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = SdkTestSupport.reset()

    @After
    fun tearDown() = SdkTestSupport.closeAll()

    /**
     * The file may not exist yet; callers check exists() or expect the print to have run first.
     */
    private fun printed(printer: String) = File(SdkTestSupport.app.filesDir, "$printer-printer.txt")

    /** Prints on model and waits until its printer stand-in holds line. */
    private fun printOn(model: String, printer: String, line: String) {
        // ShadowBuild sets the model that selects the printer. Only "A910" is sent as its own
        // device type; every other model goes as "Wiseasy".
        ShadowBuild.setModel(model)
        compose.toTransactionScreen(credentials(deviceType = if (model == "A910") "A910" else "Wiseasy"))
        compose.onNodeWithText("Print Receipt").performScrollTo().performClick()
        // Polls until the file exists and contains line. The line's format depends on the printer,
        // which is why the A910 case expects "Transaction Amount :Rs. 500".
        compose.await { printed(printer).exists() && printed(printer).readText().contains(line) }
    }

    /** Turns Bluetooth on with one paired printer, "AEM Printer". */
    private fun pairAemPrinter(): BluetoothDevice {
        // Only BLUETOOTH_CONNECT is granted, and unlike the host's printers, no device class is
        // set.
        shadowOf(SdkTestSupport.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = SdkTestSupport.app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(printer).setName("AEM Printer")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        return printer
    }

    @Test
    fun viewOpensThePreviewAndDoneFinishes() {
        val activity = compose.toTransactionScreen().activity()
        assertEquals(listOf("finish success REF1001 00 cash"), SdkTestSupport.reports)
        compose.onNodeWithText("View Receipt").performScrollTo().performClick()
        compose.awaitText("Close")
        compose.onNodeWithText("Txn Id : TXN", substring = true).assertExists()
        compose.onNodeWithText("Close").performScrollTo().performClick()
        // Close hides the preview without finishing; only Done finishes.
        compose.onNodeWithText("Close").assertDoesNotExist()
        compose.onNodeWithText("Done").performScrollTo().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCardShowsTheMaskedNumberAndNaWithoutOne() {
        compose.toTransactionScreen()
        // The screen shows "34", and the full card number must not appear.
        compose.onNodeWithText("34").assertExists()
        compose.onNodeWithText("6521XXXXXXXX1234").assertDoesNotExist()
        SdkTestSupport.closeAll()
        // Removing CARD_NUMBER from the service app's result leaves the card with no number.
        // Several nodes may read "N/A", so only the first is checked.
        compose.toTransactionScreen { it.removeExtra("CARD_NUMBER") }
        compose.onAllNodesWithText("N/A").onFirst().assertExists()
    }

    @Test
    fun downloadWritesTheReceiptPdfAndBackFinishes() {
        shadowOf(SdkTestSupport.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = compose.toTransactionScreen().activity()
        compose.onNodeWithText("Download PDF").performScrollTo().performClick()
        val rrn = MatmSdkConstants.matmTransactionResponse!!.rrn
        // single() fails if no file, or more than one, in Downloads ends with the transaction's
        // rrn.
        val pdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single { it.name.endsWith("_$rrn.pdf") }
        // ISO_8859_1 maps each byte to one character, so PDF operators and text can be matched as
        // plain strings.
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-1.4"))
        assertTrue(text.contains("(Transaction Amount : Rs.500) '"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun printOnWpos3() {
        printOn("WPOS-3", "wpos3", "Transaction Amount : Rs.500")
    }

    @Test
    fun printOnA910() {
        printOn("A910", "pax", "Transaction Amount :Rs. 500")
    }

    @Test
    fun printOnTps900() {
        printOn("TPS900", "tps900", "Transaction Amount : Rs.500")
    }

    @Test
    fun printOnOtherModelsPicksThePairedPrinterAndSendsTheReceiptToItsSocket() {
        pairAemPrinter()
        compose.toTransactionScreen()
        compose.onNodeWithText("Print Receipt").performScrollTo().performClick()
        compose.awaitText("AEM Printer")
        compose.onNodeWithText("AEM Printer").performClick()
        compose.waitForIdle()
        // The socket comes from the printer the manager kept after the click; waitForIdle lets the
        // write finish first.
        val sink = shadowOf(BluetoothPrinterManager.printer!!.socket).outputStreamSink
        val bytes = String(sink.readNBytes(sink.available()))
        assertTrue(bytes.contains("Transaction Amount : Rs.500"))
        assertTrue(bytes.contains("Thank You"))
    }

    @Test
    fun aPrinterThatIsOffToastsAndClosesThePicker() {
        // The connect error is set on a socket made from the paired device before the SDK asks for
        // one.
        val socket = pairAemPrinter().createRfcommSocketToServiceRecord(AEMScrybeDevice.SERIAL_PORT)
        shadowOf(socket).setConnectException(IOException("read failed, socket might closed, read ret: -1"))
        socket.close()
        compose.toTransactionScreen()
        compose.onNodeWithText("Print Receipt").performScrollTo().performClick()
        compose.awaitText("AEM Printer")
        compose.onNodeWithText("AEM Printer").performClick()
        compose.waitForIdle()
        assertEquals(SdkTestSupport.app.getString(R.string.unable_to_connect), ShadowToast.getTextOfLatestToast())
        // After the toast, the picker listing the printer is gone.
        compose.onNodeWithText("AEM Printer").assertDoesNotExist()
    }

    @Test
    fun responseCodesMapToTheirMessagesAndOthersToTheRetryText() {
        assertEquals("DO NOT HONOR", responseCodeMessage("05"))
        assertEquals("ARQC validation failed by Issuer", responseCodeMessage("E3"))
        val retry = "We are unable to process your transaction, Please try after sometime"
        // Lookup is case-sensitive: "E3" maps, but "e3" falls back to the retry text, as null
        // does.
        assertEquals(retry, responseCodeMessage("e3"))
        assertEquals(retry, responseCodeMessage(null))
    }

    @Test
    fun zeroAmountNaBalanceAndNoCardTypePrintAsNa() {
        MatmSdkConstants.matmTransactionResponse = MatmTransactionResponse(
            status = "success", transactionType = "cash", transactionAmount = "0", balanceAmount = "n/a"
        )
        printMatmReceipt(SdkTestSupport.app)
        // No model is set, so the receipt is read from the tps900 file.
        val text = printed("tps900").readText()
        // The label and value are separated by a tab here.
        assertTrue(text.contains("Card Type :\tN/A"))
        assertTrue(text.contains("Balance Amount : Rs.N/A"))
        assertTrue(text.contains("Transaction Amount : Rs.N/A"))
    }

    @Test
    fun failedWithdrawalHidesTheBalance() {
        MatmSdkConstants.matmTransactionResponse = MatmTransactionResponse(
            status = "failure", transactionType = "cash", transactionAmount = "900", balanceAmount = "100.00", cardType = "rupay"
        )
        printMatmReceipt(SdkTestSupport.app)
        val text = printed("tps900").readText()
        assertTrue(text.contains("Failed"))
        assertTrue(text.contains("Balance Amount :N/A"))
    }
}
