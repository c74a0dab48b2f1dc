package host

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ListView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.matm.buildTransactionJson
import com.obvoria.R
import com.obvoria.activity.MainActivity
import com.obvoria.activity.SettingsActivity
import com.obvoria.matmiserveu.MATMISUTransHistoryActivity
import com.obvoria.matmiserveu.MATMIServeUDashboardActivity
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import sdk.SdkTestSupport
import sdk.SdkTestSupport.answerServiceApp
import sdk.SdkTestSupport.grantLocation
import sdk.SdkTestSupport.installServiceApp
import serviceapp.CardReaderServiceActivity

@RunWith(AndroidJUnit4::class)
@Config(shadows = [RecordingBluetoothDevice::class])
class HostAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = SdkTestSupport.closeAll()

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    private fun matmScreen(agentCode: String): MATMIServeUDashboardActivity {
        HostTestSupport.reset(agentCode)
        return Robolectric.buildActivity(MATMIServeUDashboardActivity::class.java).setup().get()
    }

    private fun MATMIServeUDashboardActivity.submit(mobile: String, amount: String) {
        view<android.widget.EditText>(R.id.tvInEditMobileNo).setText(mobile)
        view<android.widget.EditText>(R.id.tvInEditAmount).setText(amount)
        HostTestSupport.click(view(R.id.btnSubmit))
    }

    /** The SDK's JSON for a transaction the service-app stand-in answered. */
    private fun sdkResult(transactionType: String, amount: String): JSONObject =
        buildTransactionJson(CardReaderServiceActivity.answer(Intent().putExtra("dataToService",
            SdkTestSupport.credentials(transactionType = transactionType, amount = amount))))

    private fun finishedWithdrawal(agentCode: String): MATMIServeUDashboardActivity {
        val activity = matmScreen(agentCode)
        activity.submit("9876543210", "500")
        SdkTestSupport.awaitLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val json = sdkResult("1", "500")
        activity.onMatmSDKFinish(json.getString("flag"), activity.clientRefId, json.getString("status_code"), json)
        SdkTestSupport.awaitLooper { HostTestSupport.history(agentCode).isNotEmpty() }
        return activity
    }

    @Test
    fun dashboardOpensTheMatmScreenTellsOtherTilesAreNotHereAndRefreshesTheLimit() {
        HostTestSupport.reset("AG-DASH")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SdkTestSupport.awaitLooper { main.view<View>(R.id.llDashMATMISU) != null }
        HostTestSupport.click(main.view(R.id.llDashMATMISU))
        assertEquals(MATMIServeUDashboardActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        HostTestSupport.click(main.view(R.id.llDashDTH))
        assertEquals("This service is not part of this app", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(main).nextStartedActivity == null)
        HostTestSupport.click(main.view(R.id.llRefreshLimitContainer))
        val limit = main.view<android.widget.TextView>(R.id.tvAddLimitAmt)
        SdkTestSupport.awaitLooper { limit.text.toString() == "₹5000" }
    }

    @Test
    fun radioButtonsShowAndHideTheAmount() {
        val activity = matmScreen("AG-RADIO")
        HostTestSupport.click(activity.view(R.id.rbtnBalEnquiry))
        assertEquals(View.GONE, activity.view<View>(R.id.llAmountContainer).visibility)
        assertEquals("0", activity.view<android.widget.EditText>(R.id.tvInEditAmount).text.toString())
        HostTestSupport.click(activity.view(R.id.rbtnWithdrawal))
        assertEquals(View.VISIBLE, activity.view<View>(R.id.llAmountContainer).visibility)
        assertEquals("", activity.view<android.widget.EditText>(R.id.tvInEditAmount).text.toString())
    }

    @Test
    fun fieldsAreValidatedWhileTyping() {
        val activity = matmScreen("AG-TYPE")
        val mobile = activity.view<com.google.android.material.textfield.TextInputLayout>(R.id.tvInLayMobileNo)
        val amount = activity.view<com.google.android.material.textfield.TextInputLayout>(R.id.tvInLayAmount)
        activity.view<android.widget.EditText>(R.id.tvInEditMobileNo).setText("98")
        assertEquals(activity.getString(R.string.aeps_error_mobileno1), mobile.error)
        activity.view<android.widget.EditText>(R.id.tvInEditMobileNo).setText("")
        assertEquals(activity.getString(R.string.aeps_error_mobileno2), mobile.error)
        activity.view<android.widget.EditText>(R.id.tvInEditAmount).setText("50")
        assertEquals(activity.getString(R.string.aeps_error_amount1), amount.error)
        activity.view<android.widget.EditText>(R.id.tvInEditAmount).setText("")
        assertEquals(activity.getString(R.string.aeps_error_amount), amount.error)
    }

    @Test
    fun fieldsAreValidatedOnSubmit() {
        val activity = matmScreen("AG-SUBMIT")
        val mobile = activity.view<com.google.android.material.textfield.TextInputLayout>(R.id.tvInLayMobileNo)
        val amount = activity.view<com.google.android.material.textfield.TextInputLayout>(R.id.tvInLayAmount)
        fun check(mobileNo: String, amountText: String, layout: com.google.android.material.textfield.TextInputLayout, message: Int) {
            activity.view<android.widget.EditText>(R.id.tvInEditMobileNo).setText(mobileNo)
            activity.view<android.widget.EditText>(R.id.tvInEditAmount).setText(amountText)
            mobile.error = null
            amount.error = null
            HostTestSupport.click(activity.view(R.id.btnSubmit))
            assertEquals(activity.getString(message), layout.error)
            }
        check("", "500", mobile, R.string.aeps_error_mobileno2)
        check("98765", "500", mobile, R.string.aeps_error_mobileno1)
        check("9876543210", "", amount, R.string.matm_enter_amount1)
        check("9876543210", "90", amount, R.string.matm_enter_amount1)
        check("9876543210", "10010", amount, R.string.matm_enter_amount1)
        check("9876543210", "155", amount, R.string.enter_amounts_multiples_10_only)
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun submitGetsAReferenceNumberAndStartsTheSdk() {
        val activity = matmScreen("AG-SUBMIT-OK")
        activity.submit("9876543210", "500")
        SdkTestSupport.awaitLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MatmActivity::class.java.name, started.component?.className)
        val data = JSONObject(started.getStringExtra("data")!!)
        assertEquals(activity.clientRefId, data.getString("clientRefID"))
        assertTrue(data.getString("clientRefID").startsWith("OBV"))
        assertEquals("1", data.getString("transactionType"))
        assertEquals("500", data.getString("transactionAmount"))
        assertEquals("AG-SUBMIT-OK", data.getString("loginID"))
        assertEquals(SdkTestSupport.CLIENT_ID, data.getString("clientID"))
        assertTrue(data.getBoolean("skipReceipt"))
        assertEquals(activity, MatmSdkConstants.MATMOnFinishListener)
    }

    @Test
    fun backendErrorsAndAnEmptyReferenceAreShownAndNoTokenGoesToMain() {
        val noAgent = matmScreen("")
        noAgent.submit("9876543210", "500")
        SdkTestSupport.awaitLooper { dialogMessage() == "Agent code is missing" }

        val overLimit = matmScreen("AG-OVER")
        overLimit.submit("9876543210", "6000")
        SdkTestSupport.awaitLooper { dialogMessage() == overLimit.getString(R.string.reference_number_not_found) }
        assertTrue(shadowOf(overLimit).nextStartedActivity == null)

        val noToken = matmScreen("AG-TOKEN")
        com.obvoria.utils.Constant.MATM_ISU_TOKEN = ""
        noToken.submit("9876543210", "500")
        assertEquals(MainActivity::class.java.name, shadowOf(noToken).nextStartedActivity.component?.className)
        assertTrue(noToken.isFinishing)
    }

    @Test
    fun sdkFinishShowsTheReceiptSpeaksTheStatusAndSendsTheUpdate() {
        val activity = finishedWithdrawal("AG-FINISH")
        assertEquals(View.VISIBLE, activity.view<View>(R.id.llBalEnquiryContainer).visibility)
        assertEquals("success", activity.view<android.widget.TextView>(R.id.tvTransStatus).text.toString())
        assertEquals("WITHDRAWAL", activity.view<android.widget.TextView>(R.id.tvRespTitle).text.toString())
        assertEquals("success", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        val update = HostTestSupport.history("AG-FINISH").single()
        assertEquals(activity.clientRefId, update.getString("clientRefId"))
        assertEquals("500", update.getString("transactionAmount"))
        assertEquals("success", update.getString("status"))
    }

    @Test
    fun sdkFailureToastsAndSendsFail() {
        val activity = matmScreen("AG-FAIL")
        activity.clientRefId = "OBV-FAILED"
        activity.onMatmSDKFailure("Card blocked")
        assertEquals("Failure error: Card blocked", ShadowToast.getTextOfLatestToast())
        SdkTestSupport.awaitLooper { HostTestSupport.history("AG-FAIL").isNotEmpty() }
        val update = HostTestSupport.history("AG-FAIL").single()
        assertEquals("Fail", update.getString("status"))
        assertEquals("Card blocked", update.getString("errorMessage"))
    }

    @Test
    fun downloadWritesTheReceiptPdf() {
        val activity = finishedWithdrawal("AG-PDF")
        HostTestSupport.click(activity.view(R.id.llTransReceiptDownload))
        val pdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single { it.name.startsWith("Receipt_") }
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-1.4"))
        assertTrue(text.contains("(Transaction ID: ${activity.view<android.widget.TextView>(R.id.tvClientTransID).text}) '"))
        assertTrue(text.contains("(Transaction Amount: INR Rs.500) '"))
    }

    @Test
    fun printWithTheSavedPrinterOrPickOneInSettingsFirst() {
        HostTestSupport.pairPrinters("Thermal Printer")
        val activity = finishedWithdrawal("AG-PRINT")
        HostTestSupport.click(activity.view(R.id.llTransReceiptPrint))
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component?.className)
        val picker = Robolectric.buildActivity(SettingsActivity::class.java, settings.intent).setup().get()
        assertEquals("Select printer", picker.supportActionBar!!.title)
        val list = picker.view<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        shadowOf(list).performItemClick(0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, Intent())
        val printed = HostTestSupport.printedUntil("Customer Copy")
        assertTrue(printed.contains("TRN Amount : INR ₹500"))

        HostTestSupport.click(activity.view(R.id.llTransReceiptPrint))
        assertTrue(HostTestSupport.printedUntil("Customer Copy").contains("TRN ID: "))
    }

    @Test
    fun printReceiptTaskRefusesBpfsPrintersAndPrintsOnOthers() {
        HostTestSupport.pairPrinters("BPFS Printer", "Thermal Printer")
        val activity = finishedWithdrawal("AG-TASK")
        activity.printReceiptTask()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("BPFS Printer", "Thermal Printer"), shadowOf(picker).items.map { it.toString() })
        shadowOf(picker).clickOnItem(0)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_msg_printer)))
        assertTrue(RecordingBluetoothDevice.sockets.isEmpty())
        activity.printReceiptTask()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(HostTestSupport.printedUntil("Customer Copy").contains("Transaction Receipt"))
    }

    @Test
    fun historyMenuListsTheRecordedTransactions() {
        val activity = finishedWithdrawal("AG-HISTORY")
        shadowOf(activity).clickMenuItem(R.id.action_top_trans)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MATMISUTransHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(MATMISUTransHistoryActivity::class.java, started).setup().get()
        assertEquals("mATM History", history.supportActionBar!!.title)
        val list = history.view<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        SdkTestSupport.awaitLooper { list.adapter.count == 1 }
        assertTrue(list.adapter.getItem(0).toString().startsWith(activity.clientRefId + "  success  INR 500"))
    }

    @Test
    fun rdServiceStatusIsToasted() {
        val activity = matmScreen("AG-RD")
        activity.showRdServiceStatus(Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"BluPrints\"/>"))
        assertEquals("BluPrints device : READY", ShadowToast.getTextOfLatestToast())
        activity.showRdServiceStatus(Intent())
        assertEquals("NULL STRING RETURNED", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wholePathFromSubmitThroughTheSdkBackToTheReceipt() {
        val activity = matmScreen("AG-WHOLE")
        installServiceApp()
        grantLocation()
        activity.submit("9876543210", "500")
        SdkTestSupport.awaitLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val sdk = ActivityScenario.launch<MatmActivity>(shadowOf(activity).nextStartedActivity)
        compose.answerServiceApp(sdk)
        SdkTestSupport.awaitLooper { activity.view<View>(R.id.llBalEnquiryContainer).visibility == View.VISIBLE }
        assertEquals("success", activity.view<android.widget.TextView>(R.id.tvTransStatus).text.toString())
        assertEquals(activity.clientRefId, HostTestSupport.history("AG-WHOLE").single().getString("clientRefId"))
        sdk.close()
    }
}
