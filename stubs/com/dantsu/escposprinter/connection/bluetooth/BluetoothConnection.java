// Stand-in for the ESC/POS printer library (JitPack only, not served here): a Bluetooth printer
// reached over an RFCOMM (serial port) socket to the paired device.
package com.dantsu.escposprinter.connection.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection extends DeviceConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothDevice device;
    private BluetoothSocket socket;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected() && super.isConnected();
    }

    @SuppressLint("MissingPermission")
    @Override
    public BluetoothConnection connect() throws IOException {
        if (isConnected()) return this;
        socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        // A failed connect throws the socket's IOException and keeps the socket, unlike the
        // library, which cancels discovery, disconnects and throws its own connection exception.
        socket.connect();
        outputStream = socket.getOutputStream();
        return this;
    }

    @Override
    public BluetoothConnection disconnect() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        outputStream = null;
        return this;
    }
}
