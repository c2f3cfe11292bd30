/*
 * Settings screen built from R.xml.preferences, with its values stored in the shared preferences
 * file named Spinly.
 */
package com.torvanex.spinly.activities;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.torvanex.spinly.R;

public class PreferencesFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before addPreferencesFromResource so the preferences bind to that file.
        getPreferenceManager().setSharedPreferencesName("Spinly");
        addPreferencesFromResource(R.xml.preferences);
    }
}
