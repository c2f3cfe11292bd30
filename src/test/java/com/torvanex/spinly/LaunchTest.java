/*
 * Resolves the app's launcher intent through the package manager, checks that exactly one activity
 * answers it and that it is StartActivity, then starts that activity with the same intent under
 * Robolectric. After checking the gallery button's label and that the camera button is shown, it
 * lays the window's decor view out at 480 by 800 pixels, draws it into a bitmap and writes it as a
 * PNG under target, asserting the file is not empty. Native graphics mode makes the drawing
 * produce real pixels for the screenshot.
 */
package com.torvanex.spinly;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;


import com.torvanex.spinly.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts Spinly as a launcher would: the manifest's launcher intent, then a screenshot of the
 * started screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherIntentStartsTheStartScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.torvanex.spinly");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // More than one match would make the pick of found.get(0) arbitrary, so the count is
        // pinned to exactly one.
        assertEquals(1, found.size());
        Class<?> type = Class.forName(found.get(0).activityInfo.name);
        assertEquals(StartActivity.class, type);

        // setup() runs the activity through create, start, resume and visible, so its layout is
        // inflated before the views below are looked up.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.btn_gallery)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_camera).isShown());

        // Measured and laid out by hand at a fixed 480 by 800, the same size as the bitmap below,
        // so the screenshot does not depend on the emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start-screen.png");
        // mkdirs lets the write succeed on a first run when the target directory does not exist
        // yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
