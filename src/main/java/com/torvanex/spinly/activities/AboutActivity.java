/*
 * Shows the about screen. It fills in the app's version, gives each of six link buttons a listener
 * that holds this activity, plays a custom transition when going back, and reports a screen view
 * to the analytics tracker on every resume.
 */
package com.torvanex.spinly.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.google.android.gms.analytics.HitBuilders;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        try {
            // Looks up this app's own package with no extra flags. Only versionName is used, and
            // String.format puts it into the version_template resource, so that template needs one
            // placeholder that takes a string.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pInfo != null) {
                String formatStr = getResources().getString(R.string.version_template);
                String versionText = String.format(formatStr, pInfo.versionName);

                TextView versionTextView = (TextView) findViewById(R.id.version_text);
                versionTextView.setText(versionText);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the exception is only printed. The version text keeps
            // whatever the layout defines, and the button wiring below still runs.
            e.printStackTrace();
        }

        findViewById(R.id.about_follow).setOnClickListener(new AboutFollowClickListener(this));
        findViewById(R.id.about_shareapp).setOnClickListener(new AboutShareAppListener(this));
        findViewById(R.id.about_rate).setOnClickListener(new RateButtonListener(this));
        findViewById(R.id.about_feedback).setOnClickListener(new FeedbackButtonListener(this));
        findViewById(R.id.about_privacy).setOnClickListener(new PrivacyPolicyListener(this));
        findViewById(R.id.about_licenses).setOnClickListener(new LicensesListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so these animations replace the default transition when
        // the screen closes.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_setings_close_translate);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseApplication.getTracker().setScreenName("AboutActivity");
        BaseApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
}
