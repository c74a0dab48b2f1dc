package com.obvoria.utils.thermalprinter.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.DeviceConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints a job on a background thread through the ESC/POS library and reports the outcome on the
 * main thread.
 */
public abstract class AsyncEscPosPrint {
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;
    public static final int FINISH_PARSER_ERROR = 4;

    public interface OnPrintFinished {
        void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException);

        void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    protected final Context context;
    private final OnPrintFinished onPrintFinished;

    protected AsyncEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        this.context = context;
        this.onPrintFinished = onPrintFinished;
    }

    public void execute(final AsyncEscPosPrinter printerData) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int code = print(printerData);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPrintFinished == null) return;
                        if (code == 0) onPrintFinished.onSuccess(printerData);
                        else onPrintFinished.onError(printerData, code);
                    }
                });
            }
        });
    }

    private int print(AsyncEscPosPrinter printerData) {
        DeviceConnection connection = printerData.getPrinterConnection();
        if (connection == null) return FINISH_NO_PRINTER;
        try {
            connection.connect();
        } catch (Exception e) {
            return FINISH_PRINTER_DISCONNECTED;
        }
        try {
            new EscPosPrinter(connection, printerData.getPrinterDpi(), printerData.getPrinterWidthMM(), printerData.getPrinterNbrCharactersPerLine())
                    .printFormattedText(printerData.getTextToPrint());
            return 0;
        } catch (Exception e) {
            return FINISH_PARSER_ERROR;
        } finally {
            connection.disconnect();
        }
    }
}
