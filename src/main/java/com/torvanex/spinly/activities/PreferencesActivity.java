/*
 * Shows PreferencesFragment as the whole content of the screen.
 */
package com.torvanex.spinly.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the settings of PreferencesFragment.
 */
public class PreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
        }
    }
}
