// Stand-in for the TPS900's built-in printer (its vendor SDK is not served by any registry): the
// members ReceiptBuilder calls. A ready printer; printString() writes the page to
// tps900-printer.txt in the app's files folder.
package tps900

import StubPrintLog
import android.content.Context

class Tps900Printer(private val context: Context) {
    private val page = StringBuilder()

    fun open(): Int = 0

    fun reset() = page.setLength(0)

    fun clear() = page.setLength(0)

    fun setAlign(alignment: Int) {}

    fun setFontSize(size: Int) {}

    fun setBold(bold: Boolean) {}

    fun addString(text: String) {
        page.append(text).append('\n')
    }

    fun walkPaper(lines: Int) {
        repeat(lines) { page.append('\n') }
    }

    fun printString(): Int {
        StubPrintLog.append(context, "tps900", page.toString())
        page.setLength(0)
        return 0
    }

    fun close() {}
}
