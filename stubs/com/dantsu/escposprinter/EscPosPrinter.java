// Stand-in for the ESC/POS printer library (JitPack only, not served here): turns formatted text
// ([L], [C], [R] alignment tags, <b> bold) into ESC/POS bytes written to the printer connection.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class EscPosPrinter {
    private static final byte[] INIT = {0x1B, 0x40};
    private final DeviceConnection connection;

    /**
     * Ignores dpi, width and characters per line and does not connect, unlike the library, which
     * connects here and lays text out by them; connect() must come first.
     */
    public EscPosPrinter(DeviceConnection connection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.connection = connection;
    }

    public EscPosPrinter printFormattedText(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(INIT);
        for (String line : text.split("\n", -1)) {
            int align = 0;
            if (line.startsWith("[L]")) line = line.substring(3);
            else if (line.startsWith("[C]")) { align = 1; line = line.substring(3); }
            else if (line.startsWith("[R]")) { align = 2; line = line.substring(3); }
            out.write(new byte[]{0x1B, 0x61, (byte) align});
            String[] parts = line.split("<b>|</b>", -1);
            for (int i = 0; i < parts.length; i++) {
                out.write(new byte[]{0x1B, 0x45, (byte) (i % 2)});
                out.write(parts[i].getBytes(StandardCharsets.UTF_8));
            }
            out.write(new byte[]{0x1B, 0x45, 0, '\n'});
        }
        connection.write(out.toByteArray());
        connection.send();
        return this;
    }
}
