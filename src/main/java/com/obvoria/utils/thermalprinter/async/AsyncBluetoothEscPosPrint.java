package com.obvoria.utils.thermalprinter.async;

import android.content.Context;

/** Prints a job on a Bluetooth printer. */
public class AsyncBluetoothEscPosPrint extends AsyncEscPosPrint {
    public AsyncBluetoothEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        super(context, onPrintFinished);
    }
}
