package app.utils

import android.Manifest

/** What the Bluetooth print path asks for when it may not connect yet. */
val bluetoothPermissions = arrayOf(
    Manifest.permission.BLUETOOTH,
    Manifest.permission.BLUETOOTH_ADMIN,
    Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.BLUETOOTH_SCAN
)
