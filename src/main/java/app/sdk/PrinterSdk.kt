package app.sdk

import app.utils.BluetoothPrinterManager
import com.isu.printer_library.vriddhi.AEMPrinter

object PrinterSdk {
    /** Makes the connected AEM printer the one the Bluetooth print path uses. */
    fun register(printer: AEMPrinter?) {
        BluetoothPrinterManager.printer = printer
    }
}
