// Stand-in for the ESC/POS printer library (JitPack only, not served here): the paired Bluetooth
// devices whose class says they are printers (major class IMAGING).
package com.dantsu.escposprinter.connection.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrintersConnections {
    /** The paired printers, or null when Bluetooth is not available. */
    @SuppressLint("MissingPermission")
    public BluetoothConnection[] getList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return null;
        List<BluetoothConnection> printers = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            BluetoothClass deviceClass = device.getBluetoothClass();
            if (deviceClass != null && deviceClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printers.add(new BluetoothConnection(device));
            }
        }
        return printers.toArray(new BluetoothConnection[0]);
    }
}
