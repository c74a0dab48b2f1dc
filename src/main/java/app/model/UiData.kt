/*
 * A tree of nullable data classes. UiData holds config, which leads through screens and matm to
 * transactionStatus, and that groups the images, labels, button styles and receipt dialog. Every
 * field defaults to null, so a missing branch reads null and each reader needs its own fallback,
 * as ReceiptPreviewDialog has for the receipt dialog's title, size, color and close label.
 */
package app.model

/** The SDK's UI configuration, from its server or from MatmSdkConstants.staticData. */
data class UiData(val payload: Any? = null, val config: Config? = null)

data class Config(val screens: Screens? = null)

data class Screens(val matm: MatmScreens? = null)

data class MatmScreens(val transactionStatus: TransactionStatus? = null)

data class TransactionStatus(
    val images: Images? = null,
    val txnIdLabel: Label? = null,
    val txnTypeLabel: Label? = null,
    val viewButton: ButtonConfig? = null,
    val downloadButton: ButtonConfig? = null,
    val printButton: ButtonConfig? = null,
    val doneButton: ButtonConfig? = null,
    val receiptDialog: ReceiptDialog? = null
)

data class Images(
    val successIcon: String? = null,
    val failedIcon: String? = null,
    val cardBackground: String? = null,
    val cardLogos: CardLogos? = null
)

data class CardLogos(val master: String? = null, val visa: String? = null, val rupay: String? = null)

/**
 * size is a Double; ReceiptPreviewDialog truncates it to whole sp.
 */
data class Label(val text: String? = null, val size: Double? = null)

/**
 * color is a color string that ReceiptPreviewDialog passes to android.graphics.Color.parseColor.
 */
data class ButtonConfig(val color: String? = null, val icon: String? = null, val label: Label? = null, val shape: Shape? = null)

data class Shape(val corners: Corners? = null)

data class Corners(val topStart: Double? = null, val topEnd: Double? = null, val bottomStart: Double? = null, val bottomEnd: Double? = null)

data class ReceiptDialog(val title: Label? = null, val closeButton: ButtonConfig? = null)
