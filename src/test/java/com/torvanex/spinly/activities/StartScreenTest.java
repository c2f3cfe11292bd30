/*
 * Drives StartActivity's buttons under Robolectric and checks the intents it starts, the toasts it
 * shows and the preferences it writes. A gallery pick or a camera capture must lead to
 * MainActivity with the image URI in the imageUri extra, and the request codes 88 and 86 tell the
 * two results apart. The camera tests register a capture handler through the shadow package
 * manager and set the external storage state first. The settings test builds PreferencesActivity
 * on its own and reads its fragment and the Spinly shared-preferences file directly.
 */
package com.torvanex.spinly.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.widget.ListView;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.AppUtils;
import com.torvanex.spinly.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen's buttons, clicked as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The Robolectric application, used here for strings, the package manager and shared
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next activity started and removes it from the shadow's queue;
     * if nothing was started the lookup throws a NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Registers an activity that resolves ACTION_IMAGE_CAPTURE; without it the camera button
     * reports no_camera, as the error test shows.
     */
    private void addCameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void galleryPickOpensTheEditor() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(88, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(image, editor.getParcelableExtra("imageUri"));
    }

    @Test
    public void galleryResultWithoutImageShowsLoadError() {
        StartActivity activity = start();
        activity.onActivityResult(88, Activity.RESULT_OK, null);
        activity.onActivityResult(88, Activity.RESULT_OK, new Intent());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.cannot_load_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraCaptureOpensTheEditorAfterRecreation() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addCameraApp();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.get().findViewById(R.id.btn_camera).performClick();

        File picture = new File(FileUtils.getCacheDirPath(app), "camera_pic.jpg");
        assertTrue(picture.exists());
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(86, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(Uri.fromFile(picture), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        StartActivity recreated = controller.recreate().get();
        recreated.onActivityResult(86, Activity.RESULT_OK, null);
        Intent editor = shadowOf(recreated).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), editor.getParcelableExtra("imageUri"));
    }

    @Test
    public void cameraWithoutAppOrStorageShowsItsError() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_camera).performClick();
        assertEquals(app.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());

        addCameraApp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        activity.findViewById(R.id.btn_camera).performClick();
        assertEquals(app.getString(R.string.sd_card_not_writable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void settingsShowPreferencesStoredInSpinlyFile() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(PreferencesActivity.class.getName(), started(activity));

        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        PreferencesFragment fragment = (PreferencesFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(((CheckBoxPreference) fragment.findPreference("pngfile")).isChecked());
        assertTrue(((CheckBoxPreference) fragment.findPreference("exifinfo")).isChecked());
        assertTrue(app.getSharedPreferences("Spinly", 0).getBoolean("exifinfo", false));

        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        assertTrue(app.getSharedPreferences("Spinly", 0).getBoolean("pngfile", false));
        assertTrue(BaseApplication.getPreference("pngfile", false));
    }

    @Test
    public void aboutOpensAboutActivity() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(activity));
    }

    @Test
    public void adLinkOpensItsLinkOnlyWhenSomethingCanOpenIt() {
        StartActivity activity = start();
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btn_setting2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BaseApplication.getPreference("dsr", false));

        shadowOf(app).checkActivities(false);
        activity.findViewById(R.id.btn_setting2).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getData().toString().startsWith("http"));
        assertTrue(BaseApplication.getPreference("dsr", false));
    }

    @Test
    public void randomIntReachesBothEnds() {
        boolean low = false;
        boolean high = false;
        for (int i = 0; i < 1000; i++) {
            int value = AppUtils.randomInt(0, 2);
            assertTrue(value >= 0 && value <= 2);
            low |= value == 0;
            high |= value == 2;
        }
        assertTrue(low && high);
    }
}
