// Stand-in for the ESC/POS printer library (JitPack only, not served here): a printer connection.
package com.dantsu.escposprinter.connection;

import java.io.IOException;
import java.io.OutputStream;

public abstract class DeviceConnection {
    protected OutputStream outputStream;

    public abstract DeviceConnection connect() throws IOException;

    public abstract DeviceConnection disconnect();

    public boolean isConnected() {
        return outputStream != null;
    }

    /**
     * Writes straight to the stream, unlike the library, which buffers the bytes until send().
     */
    public void write(byte[] bytes) throws IOException {
        if (!isConnected()) throw new IOException("Printer not connected");
        outputStream.write(bytes);
    }

    public void send() throws IOException {
        if (!isConnected()) throw new IOException("Printer not connected");
        outputStream.flush();
    }
}
