/*
 * Hosts the agent dashboard fragment in mainContainer of activity_main.
 */
package com.obvoria.activity;

import android.os.Bundle;

import com.obvoria.R;
import com.obvoria.fragment.DashBoardAgentFragmentNew;

/** The launcher: shows the agent's dashboard. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, new DashBoardAgentFragmentNew()).commit();
        }
    }
}
