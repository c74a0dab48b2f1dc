package com.obvoria.utils.thermalprinter.async;

import com.dantsu.escposprinter.connection.DeviceConnection;

/** A print job: the printer connection, its geometry and the formatted text to print. */
public class AsyncEscPosPrinter {
    private final DeviceConnection printerConnection;
    private final int printerDpi;
    private final float printerWidthMM;
    private final int printerNbrCharactersPerLine;
    private final StringBuilder textToPrint = new StringBuilder();

    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.printerConnection = printerConnection;
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
    }

    public AsyncEscPosPrinter addTextToPrint(String text) {
        textToPrint.append(text);
        return this;
    }

    public DeviceConnection getPrinterConnection() { return printerConnection; }

    public int getPrinterDpi() { return printerDpi; }

    public float getPrinterWidthMM() { return printerWidthMM; }

    public int getPrinterNbrCharactersPerLine() { return printerNbrCharactersPerLine; }

    public String getTextToPrint() { return textToPrint.toString(); }
}
