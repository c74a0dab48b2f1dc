/*
 * Forwards each layout call to one Tps900Printer built from the context. open and print turn a
 * non-zero device status into a PrinterException that carries the status. initialize sets align 0,
 * font size 24 and bold off.
 */
package app.printer

import android.content.Context
import app.errors.PrinterException
import tps900.Tps900Printer

/** Lays a receipt out on the TPS900's built-in printer; device failures are PrinterExceptions. */
class ReceiptBuilder(context: Context) {
    private val device = Tps900Printer(context)

    fun reset() = device.reset()

    fun open() {
        val status = device.open()
        if (status != 0) throw PrinterException("Printer open failed: $status")
    }

    fun clear() = device.clear()

    fun initialize() {
        device.setAlign(0)
        device.setFontSize(24)
        device.setBold(false)
    }

    fun setAlignment(alignment: Int) = device.setAlign(alignment)

    fun setTextSize(size: Int) = device.setFontSize(size)

    fun setBold(bold: Boolean) = device.setBold(bold)

    fun addText(text: String) = device.addString(text)

    fun feedLine() = device.walkPaper(3)

    fun print() {
        val status = device.printString()
        // The device is closed before the status check, so it ends up closed even when printing
        // fails.
        device.close()
        if (status != 0) throw PrinterException("Print failed: $status")
    }
}
