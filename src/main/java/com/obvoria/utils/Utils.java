package com.obvoria.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import analytics.Analytics;
import app.utils.ReceiptPdfKt;

public class Utils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** Shows message as the field's error. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String message) {
        layout.setErrorEnabled(true);
        layout.setError(message);
    }

    /** Shows message as the field's error and, when focus is true, moves the focus to the field. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String message, boolean focus) {
        setErrorVisibility(layout, editText, message);
        if (focus) editText.requestFocus();
    }

    /** True when the amount is not a multiple of 10. */
    public static boolean checkAmountAllowOnlyMultipleOf10(int amount) {
        return amount % 10 != 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void disableAutoFill(Activity activity) {
        activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static String getCurrentDateForMATMICICIFingPay() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Writes the receipt as a PDF in the Downloads folder and says where. */
    public static void createPdfForReceipt(Activity activity, String title, String header, String body) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Receipt_" + System.currentTimeMillis() + ".pdf");
        ReceiptPdfKt.writePdf(file, Arrays.asList((title + header + "\n" + body).split("\n")));
        Toast.makeText(activity, "Receipt saved: " + file.getPath(), Toast.LENGTH_LONG).show();
    }

    public static void saveGoogleAnalyticsData(Activity activity, String category, String action, String amount, String status) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("amount", amount);
        params.putString("status", status);
        Analytics.logEvent(activity, category, params);
    }

    public static Document convertStringToDocument(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /** The paired printer saved in settings, or null when none is saved or it is not paired. */
    @SuppressLint("MissingPermission")
    public static BluetoothConnection findSelectedPrinterByDeviceName(Activity activity) {
        String name = PreferenceManager.getSelectedPrinter();
        BluetoothConnection[] printers = new BluetoothPrintersConnections().getList();
        if (isEmpty(name) || printers == null) return null;
        for (BluetoothConnection printer : printers) {
            if (name.equals(printer.getDevice().getName())) return printer;
        }
        return null;
    }

    /** The client credentials are settings; they are handed on as they are. */
    public static String GetDecryptStr(String value) {
        return value;
    }
}
