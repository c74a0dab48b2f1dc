/*
 * Each subclass gets PreferenceManager set up with the activity during super.onCreate, before the
 * rest of its own onCreate runs.
 */
package com.obvoria.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvoria.utils.PreferenceManager;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.init(this);
    }
}
