/*
 * Fills a plain ListView with the device names of the Bluetooth printers the ESC/POS library
 * lists. Tapping a row stores that name through PreferenceManager and finishes with RESULT_OK.
 */
package com.obvoria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.obvoria.utils.PreferenceManager;

/** Lists the paired Bluetooth printers; the one tapped becomes the selected printer. */
public class SettingsActivity extends BaseActivity {
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select printer");
        BluetoothConnection[] printers = new BluetoothPrintersConnections().getList();
        // A null printer list gives an empty array, so the screen shows no rows.
        final String[] names = new String[printers == null ? 0 : printers.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = printers[i].getDevice().getName();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names and printers share indexes, so the tapped row's position picks the name
                // shown in that row.
                PreferenceManager.setSelectedPrinter(names[position]);
                // RESULT_OK tells the starting activity a printer was chosen; backing out leaves
                // the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(list);
    }
}
