/*
 * Starts a camera capture from the start screen after checking that a capture app exists and that
 * external storage is writable; a failed check shows its error and stops. It then makes sure a
 * cache directory holds a camera_pic.jpg file, stores that file's URI on the activity and asks the
 * camera app to write the photo there.
 */
package com.torvanex.spinly.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.AppUtils;
import com.torvanex.spinly.utils.ErrorMessages;
import com.torvanex.spinly.utils.FileUtils;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.io.IOException;

class CameraButtonListener implements View.OnClickListener {
    final StartActivity activity;

    CameraButtonListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isIntentAvailable(this.activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
            ErrorMessages.showCameraError(this.activity.getApplicationContext());
            return;
        }
        if (!FileUtils.isExternalStorageWritable()) {
            ErrorMessages.showStorageError(this.activity.getApplicationContext());
            return;
        }
        // The event is sent only after both checks pass, so blocked attempts are not counted.
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("home_btns").setLabel("Camera").build());
        String dirPath = FileUtils.getCacheDirPath(this.activity.getApplicationContext());
        File file = new File(dirPath);
        if (!file.exists()) {
            // If the directory cannot be created, createNewFile below throws IOException and the
            // storage error is shown.
            file.mkdirs();
        }
        File pictureFile = new File(file, "camera_pic.jpg");
        try {
            // createNewFile returns false without error when the file already exists, so every
            // capture reuses the same path.
            pictureFile.createNewFile();
            this.activity.cameraUri = Uri.fromFile(pictureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.activity.cameraUri);
            // The camera writes the picture to cameraUri; the result arrives with request code 86
            this.activity.startActivityForResult(intent, 86);
        } catch (IOException e) {
            // On failure a warning is logged and the user sees the storage error.
            Log.w("StartActivity", "Something went wrong", e);
            ErrorMessages.showStorageError(this.activity.getApplicationContext());
        }
    }
}
