// Stand-in for the card-reader service apps that LaunchSdkByDevice starts (installed on the
// device, not to be had here): it reads the launch intent's dataToService and answers as the
// SDK reads it. A balance enquiry reports the card's balance, a withdrawal is
// approved within that balance and declined ("51") above it, an unknown transaction type is
// denied (error1Response 4011) and an unreadable request gets an errorResponse text.
package serviceapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardReaderServiceActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, answer(intent))
        finish()
    }

    companion object {
        /** The balance of the card the stand-in reads. */
        var cardBalance = BigDecimal("5000.00")
        private var sequence = 0

        fun answer(launch: Intent): Intent {
            val request = try {
                JSONObject(launch.getStringExtra("dataToService") ?: "")
            } catch (e: Exception) {
                return Intent().putExtra("errorResponse", "Invalid request data")
            }
            if (request.optString("clientRefID").isEmpty()) return Intent().putExtra("errorResponse", "Client reference id is missing")
            val withdrawal = when (request.optString("transactionType")) {
                "0" -> false
                "1" -> true
                else -> return Intent().putExtra("error1Response", 4011)
            }
            val amount = if (withdrawal) request.optString("transactionAmount").toBigDecimalOrNull()
                ?: return Intent().putExtra("errorResponse", "Invalid transaction amount") else BigDecimal.ZERO
            val approved = amount <= cardBalance
            if (approved) cardBalance -= amount
            sequence++
            val code = if (approved) "00" else "51"
            return Intent()
                .putExtra("flag", if (approved) "success" else "failure")
                .putExtra("TRANSACTION_ID", request.optString("clientRefID"))
                .putExtra("TRANSACTION_TYPE", if (withdrawal) "cash" else "balance")
                .putExtra("TRANSACTION_AMOUNT", if (withdrawal) amount.toPlainString() else "0")
                .putExtra("RRN_NO", String.format(Locale.ROOT, "%012d", 400000000000L + sequence))
                .putExtra("RESPONSE_CODE", code)
                .putExtra("APP_NAME", "RuPay Debit")
                .putExtra("AID", "A0000005241010")
                .putExtra("AMOUNT", cardBalance.toPlainString())
                .putExtra("MID", "MID000000000001")
                .putExtra("TID", "TID00001")
                .putExtra("TXN_ID", "TXN" + String.format(Locale.ROOT, "%08d", sequence))
                .putExtra("INVOICE", String.format(Locale.ROOT, "%06d", sequence))
                .putExtra("CARD_TYPE", "RUPAY")
                .putExtra("APPR_CODE", if (approved) String.format(Locale.ROOT, "%06d", 100000 + sequence) else "")
                .putExtra("CARD_NUMBER", "6521XXXXXXXX1234")
                .putExtra("CARD_HOLDERNAME", "TEST CARDHOLDER")
                .putExtra("status_code", code)
                .putExtra("date_time", SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Date()))
        }
    }
}
