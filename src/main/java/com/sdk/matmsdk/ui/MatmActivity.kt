package com.sdk.matmsdk.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.rememberNavController
import app.auth.AuthTestViewModel
import app.data.UiRepositoryImpl
import app.domain.FetchAccessTokenUseCase
import app.domain.FetchUiDataUseCase
import app.navigation.NavigationScreens
import app.network.ApiService
import app.printer.ConnectPrinterTask
import com.isu.printer_library.vriddhi.AEMPrinter
import com.isu.printer_library.vriddhi.AEMScrybeDevice
import com.isu.printer_library.vriddhi.CardReader

/**
 * The SDK's start: the app that starts it passes its credentials JSON as the extra "data".
 */
class MatmActivity : ComponentActivity() {
    var aemScrybeDevice: AEMScrybeDevice? = null
    var cardReader: CardReader? = null
    var aemPrinter: AEMPrinter? = null

    private val viewModel: AuthTestViewModel by viewModels {
        viewModelFactory {
            initializer {
                val repository = UiRepositoryImpl(ApiService.create())
                AuthTestViewModel(FetchUiDataUseCase(repository), FetchAccessTokenUseCase(repository))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getStringExtra("data")
        setContent {
            NavigationScreens.NavHost(rememberNavController(), viewModel, data)
        }
    }

    /**
     * Lists the paired Bluetooth devices; the tapped one is connected as the AEM printer, and
     * onConnected runs once that printer is registered.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun BluetoothDevicesDialog(context: Context, viewModel: AuthTestViewModel, printerFlag: MutableState<Boolean>, onConnected: () -> Unit) {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        val devices = adapter?.bondedDevices?.toList() ?: emptyList()
        AlertDialog(
            onDismissRequest = { printerFlag.value = false },
            title = { Text("Select printer") },
            text = {
                Column {
                    if (devices.isEmpty()) Text("No paired devices")
                    devices.forEach { device ->
                        TextButton(onClick = {
                            if (aemScrybeDevice == null) aemScrybeDevice = AEMScrybeDevice(context)
                            ConnectPrinterTask(this@MatmActivity, device.address, context, viewModel, printerFlag).connect()
                            if (aemPrinter != null) onConnected()
                        }) { Text(device.name ?: device.address) }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { printerFlag.value = false }) { Text("Cancel") }
            }
        )
    }
}
