package app.model

/**
 * The service app's result as handleActivityResult reads it. The readers that use other names
 * for the same values go through the read-only aliases below.
 */
data class MatmTransactionResponse(
    val flag: String? = null,
    val transactionId: String? = null,
    val transactionType: String? = null,
    val transactionAmount: String? = null,
    val rrnNumber: String? = null,
    val responseCode: String? = null,
    val appName: String? = null,
    val aid: String? = null,
    val amount: String? = null,
    val mid: String? = null,
    val tid: String? = null,
    val txnId: String? = null,
    val invoice: String? = null,
    val cardType: String? = null,
    val apprCode: String? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val status_code: String? = null,
    val date_time: String? = null
) {
    val status get() = flag
    val rrn get() = rrnNumber
    val terminalId get() = tid
    val dateTime get() = date_time
    val balanceAmount get() = amount
    val balance get() = amount
    val cardNo get() = cardNumber
    val responseMessage: String? get() = null
    val errorMessage: String? get() = null
}
