// Stand-in for the Wiseasy WPOS-3 printer SDK (not served by any registry): the called members
// only. A ready printer; what it prints goes to wpos3-printer.txt in the app's files folder.
package wangpos.sdk4.libbasebinder

import StubPrintLog
import android.content.Context

class Printer(private val context: Context) {
    enum class Font { SANS_SERIF }
    enum class Align { LEFT, CENTER, RIGHT }

    private val page = StringBuilder()

    fun setPrintType(type: Int) = 0

    fun getPrinterStatus(status: IntArray): Int {
        status[0] = 0
        return 0
    }

    fun printInit(): Int = 0

    fun clearPrintDataCache(): Int {
        page.setLength(0)
        return 0
    }

    fun setGrayLevel(level: Int) = 0

    fun printStringExt(text: String, a: Int, b: Float, c: Float, font: Font, size: Int, align: Align, bold: Boolean, italic: Boolean, newLine: Boolean): Int =
        printString(text, size, align, bold, italic)

    fun printString(text: String, size: Int, align: Align, bold: Boolean, newLine: Boolean): Int {
        page.append(text).append('\n')
        return 0
    }

    fun printPaper(lines: Int): Int {
        StubPrintLog.append(context, "wpos3", page.toString())
        page.setLength(0)
        return 0
    }

    fun printFinish() = 0
}
