/*
 * One process-wide slot for the AEM printer, null until PrinterSdk.register sets it.
 */
package app.utils

import com.isu.printer_library.vriddhi.AEMPrinter

object BluetoothPrinterManager {
    var printer: AEMPrinter? = null
}
