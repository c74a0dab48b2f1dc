// Stand-in for the AEM Bluetooth card/printer device library (not served by any registry): the
// members the SDK calls. It opens a serial (RFCOMM) socket to the paired device.
package com.isu.printer_library.vriddhi

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import java.io.IOException
import java.util.UUID

class AEMScrybeDevice(private val context: Context) {
    var aemPrinter: AEMPrinter? = null
        private set

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    fun connectToPrinter(address: String) {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: throw IOException("Bluetooth not available")
        val socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT)
        socket.connect()
        aemPrinter = AEMPrinter(socket)
    }

    fun getCardReader(activity: Activity) = CardReader(activity)

    companion object {
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
