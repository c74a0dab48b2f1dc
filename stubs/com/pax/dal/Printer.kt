// Stand-in for the A910's PAX printer (PAX DAL SDK, not served by any registry): the members
// PaxPrinter calls. A ready printer; start() writes the page to pax-printer.txt in the app's
// files folder.
package com.pax.dal

import StubPrintLog
import android.content.Context
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode

class Printer(private val context: Context) {
    private val page = StringBuilder()

    fun init() = page.setLength(0)

    fun fontSet(asciiFontType: EFontTypeAscii, cFontType: EFontTypeExtCode) {}

    fun leftIndent(indent: Int) {}

    fun doubleWidth(ascii: Boolean, extCode: Boolean) {}

    fun doubleHeight(ascii: Boolean, extCode: Boolean) {}

    fun printStr(text: String, charset: String?) {
        page.append(text).append('\n')
    }

    fun step(pixels: Int) {}

    fun start(): Int {
        StubPrintLog.append(context, "pax", page.toString())
        page.setLength(0)
        return 0
    }
}
