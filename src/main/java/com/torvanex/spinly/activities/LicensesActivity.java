package com.torvanex.spinly.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvanex.spinly.R;

/**
 * Shows the licenses of the open source parts the app uses.
 */
public class LicensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from the layout; the activity has no logic of its own.
        setContentView(R.layout.activity_licenses);
    }
}
