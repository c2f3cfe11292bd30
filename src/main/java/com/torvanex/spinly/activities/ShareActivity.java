/*
 * Shows the share screen for one image. The image's Uri comes from saved state or from the
 * launching intent, each of six share buttons gets a listener holding this activity, and a screen
 * view is logged on every resume.
 */
package com.torvanex.spinly.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.google.android.gms.analytics.HitBuilders;

public class ShareActivity extends AppCompatActivity {

    /**
     * Stays null when neither the saved state nor the intent supplies a Uri.
     */
    Uri shareUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // When the activity is recreated, for example after a rotation, the value saved under
        // "ssu" is used and the intent extra is not read again.
        if (savedInstanceState != null) {
            shareUri = savedInstanceState.getParcelable("ssu");
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                shareUri = b.getParcelable("shareUri");
            }
        }

        findViewById(R.id.btn_share_instagram).setOnClickListener(new InstagramShareListener(this));
        findViewById(R.id.btn_share_gplus).setOnClickListener(new GooglePlusShareListener(this));
        findViewById(R.id.btn_share_facebook).setOnClickListener(new FacebookShareListener(this));
        findViewById(R.id.btn_share_twitter).setOnClickListener(new TwitterShareListener(this));
        findViewById(R.id.btn_share_tumblr).setOnClickListener(new TumblrShareListener(this));
        findViewById(R.id.btn_share_more).setOnClickListener(new MoreShareListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "ssu", the same key onCreate reads back, so the two strings must change
        // together.
        outState.putParcelable("ssu", shareUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so these animations replace the default transition when
        // the screen closes.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseApplication.getTracker().setScreenName("ShareScreen");
        BaseApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
}
