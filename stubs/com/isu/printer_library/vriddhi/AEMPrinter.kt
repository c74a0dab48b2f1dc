// Stand-in for the AEM Bluetooth printer (not served by any registry): the members the SDK calls,
// each writing its ESC/POS bytes to the Bluetooth socket of the printer it was connected through.
package com.isu.printer_library.vriddhi

import android.bluetooth.BluetoothSocket
import java.io.IOException

class AEMPrinter(val socket: BluetoothSocket) {
    @Throws(IOException::class)
    fun print(text: String) = send(text.toByteArray(Charsets.UTF_8))

    @Throws(IOException::class)
    fun setFontType(type: Byte) = send(byteArrayOf(0x1B, 0x21, type))

    @Throws(IOException::class)
    fun POS_FontThreeInchCENTER() = send(byteArrayOf(0x1B, 0x61, 1))

    @Throws(IOException::class)
    fun POS_FontThreeInchRIGHT() = send(byteArrayOf(0x1B, 0x61, 2))

    @Throws(IOException::class)
    fun setCarriageReturn() = send(byteArrayOf(0x0D, 0x0A))

    private fun send(bytes: ByteArray) {
        socket.outputStream.write(bytes)
        socket.outputStream.flush()
    }
}
