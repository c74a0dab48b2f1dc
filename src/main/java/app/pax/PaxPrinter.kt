/*
 * Holds one Printer instance, which initPrinter creates and initialises, and each method forwards
 * to it through a null check. applyHeaderStyle turns double width and height on and applyBodyStyle
 * turns them off, so text printed between the two calls gets the header size. start returns -1
 * when no printer has been set up.
 */
package app.pax

import android.content.Context
import com.pax.dal.Printer
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode

/** Drives the A910's built-in PAX printer; every call before initPrinter does nothing. */
object PaxPrinter {
    private var printer: Printer? = null

    fun initPrinter(context: Context) {
        printer = Printer(context).also { it.init() }
    }

    fun fontSet(asciiFontType: EFontTypeAscii, cFontType: EFontTypeExtCode) {
        printer?.fontSet(asciiFontType, cFontType)
    }

    fun leftIndent(indent: Short) {
        printer?.leftIndent(indent.toInt())
    }

    fun applyHeaderStyle() {
        printer?.doubleWidth(true, true)
        printer?.doubleHeight(true, true)
    }

    fun applyBodyStyle() {
        printer?.doubleWidth(false, false)
        printer?.doubleHeight(false, false)
    }

    fun printStr(text: String) {
        printer?.printStr(text, null)
    }

    fun step(pixels: Int) {
        printer?.step(pixels)
    }

    fun start(): Int = printer?.start() ?: -1
}
