/*
 * Runs the home screen. It shows a banner ad, wires five buttons to listeners holding this
 * activity, picks a random background, and turns camera or gallery results into a launch of
 * MainActivity with the image Uri. On each resume it logs a screen view and may show a rating
 * dialog.
 */
package com.torvanex.spinly.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.AppUtils;
import com.torvanex.spinly.utils.ErrorMessages;
import com.torvanex.spinly.utils.RateAction;
import com.torvanex.spinly.utils.RateDialog;
import com.google.android.gms.analytics.HitBuilders;

public class StartActivity extends AppCompatActivity {

    /**
     * Saved and restored under "camuri" so that a camera result arriving after the activity was
     * recreated can still be opened. It is only read for request code 86.
     */
    Uri cameraUri;

    private final int[] homeBackgrounds = {
            R.drawable.home_screen,
            R.drawable.home_screen2,
            R.drawable.home_screen3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AppUtils.showBannerAd(this.getApplicationContext(), null);

        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camuri");
        }

        setupButtons();

        // The index must stay within the three entries of homeBackgrounds, so the bounds passed
        // here have to follow any change to that array.
        int bgi = AppUtils.randomInt(0, 2);
        ImageView homeBG = (ImageView) findViewById(R.id.home_background);
        homeBG.setImageResource(homeBackgrounds[bgi]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("camuri", cameraUri);
        super.onSaveInstanceState(outState);
    }

    private void setupButtons() {
        findViewById(R.id.btn_gallery).setOnClickListener(new GalleryButtonListener(this));
        findViewById(R.id.btn_setting).setOnClickListener(new SettingsButtonListener(this));
        findViewById(R.id.btn_about).setOnClickListener(new AboutButtonListener(this));
        findViewById(R.id.btn_setting2).setOnClickListener(new AdLinkListener(this));
        findViewById(R.id.btn_camera).setOnClickListener(new CameraButtonListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, and any request code other than the two below, are ignored
        // with no message.
        if (resultCode == RESULT_OK) {
            // 86: photo taken into cameraUri, 88: image picked, returned in the result intent
            switch (requestCode) {
                case 86:
                    openEditor(cameraUri);
                    break;
                case 88:
                    // A gallery result with no intent or no data gets the same image load error as
                    // a failed launch.
                    if (data != null) {
                        Uri galluri = data.getData();
                        if (galluri != null) {
                            openEditor(galluri);
                        } else {
                            ErrorMessages.showImageLoadError(getApplicationContext());
                        }
                    } else {
                        ErrorMessages.showImageLoadError(getApplicationContext());
                    }
                    break;
            }
        }
    }

    /**
     * Starts the editor with the image under the "imageUri" extra and the forward transition. A
     * null Uri, such as an unset cameraUri, shows the load error instead.
     */
    private void openEditor(Uri imageUri) {
        if (imageUri != null) {
            Intent editIntent = new Intent(StartActivity.this, MainActivity.class);
            editIntent.putExtra("imageUri", imageUri);
            startActivity(editIntent);
            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        } else {
            ErrorMessages.showImageLoadError(getApplicationContext());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseApplication.getTracker().setScreenName("HomeScreen");
        BaseApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        // Checked on every resume, so the prompt can come back whenever AppUtils reports that it
        // should.
        if (AppUtils.shouldShowRatingPrompt(this)) {
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.showRateDialog(RateAction.START_ACTIVITY);
        }
    }
}
