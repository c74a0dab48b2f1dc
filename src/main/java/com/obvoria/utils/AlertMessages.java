package com.obvoria.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class AlertMessages {
    private final Activity activity;

    public AlertMessages(Activity activity) {
        this.activity = activity;
    }

    public void showCustomMessage(String message) {
        show(null, message);
    }

    public void showCustomErrorMessage(String message) {
        show("Error", message);
    }

    private void show(String title, String message) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
