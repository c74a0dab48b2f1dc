/*
 * Turns a transaction response into receipt text and that text into a PDF. receiptLines gives
 * fifteen lines in print order. createReceiptPdf feeds them to writePdf, which builds a one-page
 * file by hand: a text content stream, five numbered objects, a cross-reference table of their
 * byte offsets and a trailer. receiptDirectory gives the public Downloads folder, with a trailing
 * separator so a file name can be appended.
 */
package app.utils

import android.content.Context
import android.os.Environment
import app.model.MatmTransactionResponse
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import java.io.ByteArrayOutputStream
import java.io.File

/** The folder receipts are saved to, ending in a separator. */
fun receiptDirectory(): String =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator

/** The receipt's lines, as the preview shows them and the PDF holds them. */
fun receiptLines(context: Context, response: MatmTransactionResponse, dateTime: String?): List<String> {
    val res = context.resources
    // A null transactionType compares unequal, so it counts as not cash.
    val cash = response.transactionType.equals("cash", ignoreCase = true)
    // Only a status of success, in any letter case, picks the success string; null or any other
    // value picks failed.
    val status = res.getString(if (response.status.equals("success", ignoreCase = true)) R.string.success else R.string.failed)
    return listOf(
        MatmSdkConstants.SHOP_NAME,
        res.getString(R.string.receipt),
        status,
        res.getString(R.string.txn_id) + " " + (response.txnId ?: "N/A"),
        res.getString(R.string.date_time) + " " + (dateTime ?: "N/A"),
        res.getString(R.string.rrn_no) + " " + (response.rrn ?: "N/A"),
        res.getString(R.string.mid) + " " + (response.mid ?: "N/A"),
        res.getString(R.string.terminal_id) + " " + (response.terminalId ?: "N/A"),
        res.getString(R.string.card_no) + " " + (response.cardNumber ?: "N/A"),
        res.getString(R.string.card_type) + " " + (response.cardType?.uppercase() ?: "N/A"),
        res.getString(R.string.balance_amount) + " Rs." + (response.balanceAmount ?: "N/A"),
        res.getString(if (cash) R.string.txn_type_cw else R.string.txn_type_be),
        res.getString(R.string.transaction_amount) + " Rs." + (if (cash) response.transactionAmount ?: "N/A" else "N/A"),
        res.getString(R.string.thank_you),
        MatmSdkConstants.BRAND_NAME
    )
}

/** Writes the receipt of response as a one-page PDF file. */
fun createReceiptPdf(fileName: String, context: Context, response: MatmTransactionResponse, dateTime: String?) {
    writePdf(File(fileName), receiptLines(context, response, dateTime))
}

/** A one-page PDF with one Helvetica text line per entry. */
fun writePdf(file: File, lines: List<String>) {
    // BT opens the text object with font F1 at 12 points, starts at x 50 and y 800 from the page's
    // bottom left, and sets 16 points of leading. Each line's ' operator moves down one leading
    // before drawing, so the first line lands at y 784.
    val text = StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n")
    lines.forEach { line ->
        val plain = line.replace("₹", "Rs.").map { if (it.code in 32..255) it else '?' }.joinToString("")
        // Backslashes are escaped before parentheses, because the other order would double the
        // backslashes just added for the parentheses; a(b) becomes a\(b\).
        text.append('(').append(plain.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n")
    }
    text.append("ET")
    // Encoding and decoding with ISO-8859-1 round-trips each byte, so the Length written into the
    // fifth object matches the bytes in its stream.
    val content = text.toString().toByteArray(Charsets.ISO_8859_1)
    // Objects are numbered 1 to 5 by list position, and the references 2 0 R, 3 0 R, 4 0 R and 5 0
    // R rely on that order. The 595 by 842 point media box is A4.
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        "<< /Length ${content.size} >>\nstream\n" + String(content, Charsets.ISO_8859_1) + "\nendstream"
    )
    val out = ByteArrayOutputStream()
    val offsets = ArrayList<Int>()
    out.write("%PDF-1.4\n".toByteArray())
    objects.forEachIndexed { i, body ->
        offsets.add(out.size())
        out.write("${i + 1} 0 obj\n$body\nendobj\n".toByteArray(Charsets.ISO_8859_1))
    }
    val xref = out.size()
    // Entry 0 is the required free entry, followed by one 20-byte line per object in object order;
    // five objects give a count of 6.
    val table = StringBuilder("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { table.append(String.format("%010d 00000 n \n", it)) }
    // startxref gives the byte offset where the xref keyword begins.
    table.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    out.write(table.toString().toByteArray(Charsets.ISO_8859_1))
    // Missing parent folders are created, and a file already at that path is overwritten.
    file.parentFile?.mkdirs()
    file.writeBytes(out.toByteArray())
}
