package app.model

/**
 * The service app's result as handleActivityResult reads it. The service app gives no response
 * or error message, so those two read null.
 */
data class MatmTransactionResponse(
    val status: String? = null,
    val transactionId: String? = null,
    val transactionType: String? = null,
    val transactionAmount: String? = null,
    val rrn: String? = null,
    val responseCode: String? = null,
    val appName: String? = null,
    val aid: String? = null,
    val balanceAmount: String? = null,
    val mid: String? = null,
    val terminalId: String? = null,
    val txnId: String? = null,
    val invoice: String? = null,
    val cardType: String? = null,
    val apprCode: String? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val statusCode: String? = null,
    val dateTime: String? = null
) {
    val responseMessage: String? get() = null
    val errorMessage: String? get() = null
}
