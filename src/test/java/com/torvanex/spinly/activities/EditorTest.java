/*
 * Exercises MainActivity under Robolectric with native graphics: each test writes a JPEG of four
 * coloured quadrants, opens the editor on it and judges shown, saved or shared results by sampling
 * the quadrant centres within a tolerance. Because setUp routes every AsyncTask into the tasks
 * list, a test can look at the queue before anything runs, and loads and saves complete only
 * inside run(). Saved files are found through the media scanner shadow's recorded paths, which
 * save() resets first. External storage is reported mounted before each test so the Pictures
 * directory is writable.
 */
package com.torvanex.spinly.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.engine.core.ImageFilter;
import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.tasks.BitmapLoadTask;
import com.torvanex.spinly.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor through MainActivity: open, save and share, the rotate/flip tools, crop. Background
 * tasks are queued and run by run(), then their results delivered on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** Quadrant colours: top left, top right, bottom left, bottom right. */
    static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the executor override in setUp and emptied only by run().
     */
    private final List<Runnable> tasks = new ArrayList<>();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Every AsyncTask the activity starts lands in tasks instead of running, so a test can
        // inspect the queue, as the double-tap test does, before calling run().
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // The failed-save test switches this to unmounted after loading to make only the save
        // fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A w x h JPEG of the four QUADRANTS in the cache dir, with EXIF tags given as name, value. */
    public static File jpeg(Context context, String name, int w, int h, String... tags) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            // Quadrant i sits in column i % 2 and row i / 2, both integer divisions done before
            // the multiply; for w=40, h=20 and i=3 the rectangle runs from 20,10 to 40,20.
            new Canvas(bitmap).drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, paint);
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the colours close, though JPEG still shifts them, which is what
            // assertQuadrants' tolerance absorbs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // Tags are read in name, value pairs; an odd-length list throws on the missing value.
        for (int i = 0; i < tags.length; i += 2) {
            exif.setAttribute(tags[i], tags[i + 1]);
        }
        // Rewrites the JPEG already on disk with the tags added.
        exif.saveAttributes();
        return file;
    }

    /** The colours at the centres of the bitmap's quadrants, as QUADRANTS orders them. */
    public static int[] quadrants(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] colours = new int[4];
        for (int i = 0; i < 4; i++) {
            // Samples the centre of each quadrant, x at w/4 or 3w/4 and y at h/4 or 3h/4; for 40
            // by 20, quadrant 3 is read at 30, 15.
            colours[i] = bitmap.getPixel((2 * (i % 2) + 1) * w / 4, (2 * (i / 2) + 1) * h / 4);
        }
        return colours;
    }

    /** Each quadrant colour within a JPEG's tolerance of the expected one. */
    public static void assertQuadrants(String message, int[] expected, Bitmap bitmap) {
        int[] actual = quadrants(bitmap);
        for (int i = 0; i < 4; i++) {
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) and skips alpha; a
            // channel 40 or more off fails, so red 0xff read as 0xc0, 63 off, fails.
            for (int shift = 0; shift < 24; shift += 8) {
                int difference = (expected[i] >> shift & 0xff) - (actual[i] >> shift & 0xff);
                assertTrue(message + " quadrant " + i + ": " + Integer.toHexString(actual[i]), Math.abs(difference) < 40);
            }
        }
    }

    private MainActivity open(Intent intent, Bundle saved) {
        // Overwrites the field, so a later saveInstanceState acts on the most recently opened
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // With a bundle, setup hands it to the activity as saved state, as on recreation.
        if (saved == null) controller.setup(); else controller.setup(saved);
        // Runs the queued image load so the activity is returned with its bitmap shown or its
        // error taken.
        run();
        return controller.get();
    }

    private static Intent withImage(File file) {
        return new Intent().putExtra("imageUri", Uri.fromFile(file));
    }

    private void run() {
        // Draining and idling repeat because a result delivered on the main looper can start
        // another task.
        do {
            while (!tasks.isEmpty()) tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        } while (!tasks.isEmpty());
    }

    /** Done, the save run, and the file it saved, as the media scanner was handed it. */
    private File save(MainActivity a) {
        // Reset so the path read below is the one from this save, not an earlier one.
        ShadowMediaScannerConnection.reset();
        shadowOf(a).clickMenuItem(R.id.action_done);
        run();
        // The first scanned path is this save's file, since the shadow was cleared before the
        // click.
        return new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void opensFromStartScreenSharedImageAndRecreation() throws Exception {
        // The expected sizes follow the emulated display's width in pixels.
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        // EXIF "rotate 90": upright it is twice the screen wide and 40 high
        Uri uri = Uri.fromFile(jpeg(app, "tall.jpg", 40, 2 * screen, ExifInterface.TAG_ORIENTATION, "6"));
        // An external share of the picture as EXTRA_STREAM; the manifest must route it to
        // MainActivity.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo.name);

        MainActivity fromStart = open(new Intent().putExtra("imageUri", uri), null);
        // on screen, between the action bar and the toolbar
        View root = fromStart.getWindow().getDecorView();
        // The whole window is drawn so the check sees what the user sees, not just the view's
        // bitmap.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        fromStart.imageView.getLocationInWindow(at);
        assertTrue(fromStart.imageView.getHeight() > 0);
        // A screen-wide strip 20 pixels high through the view's vertical centre, where the fitted
        // picture is expected to lie.
        Bitmap picture = Bitmap.createBitmap(shot, at[0], at[1] + fromStart.imageView.getHeight() / 2 - 10, screen, 20);
        assertQuadrants("on screen", new int[]{Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN}, picture);
        Bundle state = new Bundle();
        // Saves the state of fromStart, the activity the controller currently holds.
        controller.saveInstanceState(state);
        // The array is built left to right, so the share-intent activity opens before the restored
        // one; the restored one has an empty intent and can only get its image from state.
        for (MainActivity a : new MainActivity[]{fromStart, open(send, null), open(new Intent(), state)}) {
            Bitmap shown = a.imageView.getBitmap();
            // Upright the picture is 2*screen wide and 40 high; fitting its width to the screen
            // halves both, giving screen by 20.
            assertEquals(screen, shown.getWidth());
            assertEquals(20, shown.getHeight());
            // turned clockwise: the bottom-left quadrant is now top left
            assertQuadrants("upright", new int[]{Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN}, shown);
            assertEquals(new RectF(0, 0, screen, 20), a.imageRect);
            assertNotNull(a.exifMetadata);
            assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
            // A successful load leaves the activity neither saving nor closing.
            assertFalse(a.isSaving || a.isFinishing());
        }
    }

    @Test
    public void noImageOrUnreadableImageShowsTheErrorAndCloses() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.jpg");
        Files.write(junk.toPath(), "not an image".getBytes());
        // One intent has no imageUri and one points at bytes that do not decode; both must take
        // the load error path.
        for (Intent intent : new Intent[]{new Intent(), withImage(junk)}) {
            // Reset per case so the toast checked is the one from this open.
            ShadowToast.reset();
            MainActivity a = open(intent, null);
            assertEquals(app.getString(R.string.cannot_load_image), ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void doneSavesOnceIntoPicturesKeepingExifThenShares() throws Exception {
        // Make must be copied to the saved file, while orientation 6 must be turned into the
        // pixels, leaving the saved orientation tag at 0.
        Uri source = Uri.fromFile(jpeg(app, "photo.jpg", 40, 20,
                ExifInterface.TAG_MAKE, "Maker", ExifInterface.TAG_ORIENTATION, "6"));
        MainActivity a = open(new Intent().putExtra("imageUri", source), null);
        shadowOf(a).clickMenuItem(R.id.action_done);
        // One queued task shows that the second tap started no second save.
        shadowOf(a).clickMenuItem(R.id.action_done); // a second tap while saving
        assertEquals(1, tasks.size());
        assertTrue(a.isSaving);
        run();

        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // Spinly_, the source name without its extension, the save time in milliseconds, then
        // .jpg.
        assertTrue(saved.getPath(), saved.getName().matches("Spinly_photo_\\d+\\.jpg"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Spinly", saved.getParent());
        ExifInterface exif = new ExifInterface(saved.getPath());
        assertEquals("Maker", exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals(0, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        // the upright pixels at quality 98
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The same decode the save makes when there are no filters (0, 0) at quality 98, decoded
        // back so both sides go through the same JPEG round trip.
        BitmapLoadTask.decode(app, source, 0, 0, ExifMetadata.read(app, source)).compress(Bitmap.CompressFormat.JPEG, 98, expected);
        byte[] bytes = expected.toByteArray();
        // sameAs compares pixels exactly, so the saved bytes must match this encoding.
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertFalse(a.isSaving);

        // the media scanner's answer
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Delivers the scanner's completion directly; the share must carry the content URI it
        // reports, not the file path.
        new ScanCompletedListener(new ImageSavedCallback(a)).onScanCompleted(saved.getPath(), uri);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(uri, share.getParcelableExtra("shareUri"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedSaveOnlyEndsTheProgress() throws Exception {
        MainActivity a = open(withImage(jpeg(app, "unsaved.jpg", 40, 20)), null);
        // Unmounting after the load means only the save can fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(a).clickMenuItem(R.id.action_done);
        run();
        assertFalse(a.isSaving);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        // No file reached the scanner and the editor stays open for another try.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void toolButtonsChangeTheShownImageAtOnce() throws Exception {
        MainActivity a = open(withImage(jpeg(app, "tools.jpg", 40, 20)), null);
        // Each row is a button, then the expected quadrants, applied to the previous row's result:
        // turn right, turn back to the original, mirror left to right, then top to bottom.
        int[][] steps = {
                {R.id.btn_rotate90, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN},
                {R.id.btn_rotate90back, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW},
                {R.id.btn_flipH, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE},
                {R.id.btn_flipV, Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED}};
        for (int[] step : steps) {
            a.findViewById(step[0]).performClick();
            Bitmap shown = a.imageView.getBitmap();
            String name = app.getResources().getResourceEntryName(step[0]);
            // Only after the first turn is the 40 by 20 image 20 wide; turning back restores 40
            // and the flips keep it.
            assertEquals(name, step[0] == R.id.btn_rotate90 ? 20 : 40, shown.getWidth());
            assertQuadrants(name, new int[]{step[1], step[2], step[3], step[4]}, shown);
        }
    }

    @Test
    public void savedImageMatchesThePreview() throws Exception {
        // Set before any open, so every save in this test runs with the pngfile preference on.
        BaseApplication.setPreference("pngfile", true);
        File source = jpeg(app, "edit.jpg", 40, 20);
        int rotate = R.id.btn_rotate90, back = R.id.btn_rotate90back, h = R.id.btn_flipH, v = R.id.btn_flipV;
        // Single edits, doubled turns and flips before and after turns, so every combination of
        // turn and flip order is compared.
        int[][] cases = {{h}, {v}, {h, v}, {rotate}, {rotate, rotate}, {back},
                {rotate, h}, {rotate, v}, {back, h}, {back, v}, {rotate, rotate, h}, {rotate, rotate, v},
                {h, rotate}, {v, back}};
        for (int[] clicks : cases) {
            // A fresh activity per case so edits do not carry over between cases.
            MainActivity a = open(withImage(source), null);
            StringBuilder name = new StringBuilder();
            for (int id : clicks) {
                a.findViewById(id).performClick();
                name.append(app.getResources().getResourceEntryName(id)).append(' ');
            }
            // The expected colours come from the preview itself, so the check is save against
            // preview, not against fixed colours.
            assertQuadrants(name.toString(), quadrants(a.imageView.getBitmap()), BitmapFactory.decodeFile(save(a).getPath()));
        }
    }

    @Test
    public void twoCameraPicturesSaveAsTwoFiles() throws Exception {
        // Both pictures use the same cache file name and differ in height so the two saved files
        // can be told apart.
        File camera = new File(FileUtils.getCacheDirPath(app), "camera_pic.jpg");
        Bitmap[] saved = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            jpeg(app, "camera_pic.jpg", 40, 20 + 20 * i).renameTo(camera);
            saved[i] = BitmapFactory.decodeFile(save(open(withImage(camera), null)).getPath());
        }
        // Two files in Pictures/Spinly: the second save neither reused nor replaced the first.
        assertEquals(2, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Spinly").list().length);
        // Each save used the picture on disk when its editor opened, 20 then 40 high.
        assertEquals(20, saved[0].getHeight());
        assertEquals(40, saved[1].getHeight());
    }

    @Test
    public void cropHandsTheImageOverAndReloadsTheResultKeepingEdits() throws Exception {
        File source = jpeg(app, "crop.jpg", 40, 20);
        MainActivity a = open(withImage(source), null);
        a.findViewById(R.id.btn_rotate90).performClick();
        a.findViewById(R.id.btn_brigthness).performClick(); // an adjustment being previewed
        ImageFilter previewed = a.imageView.getFilter();
        a.findViewById(R.id.btn_crop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Request code 2 with the source file as data: the crop is given the original image, not
        // the edited one.
        assertEquals(2, crop.requestCode);
        assertEquals(Uri.fromFile(source), crop.intent.getData());

        File cropped = jpeg(app, "from-crop.jpg", 30, 24);
        // The crop returns a new 30 by 24 picture, which the editor must copy into the cache as
        // cropped_picture.jpeg and load from there.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        run();
        assertEquals(FileUtils.getCacheFileUri(app, "cropped_picture.jpeg"), a.imageUri);
        assertTrue(new File(a.imageUri.getPath()).exists());
        // the cropped picture with the turn made before the crop, as the save applies it
        Bitmap shown = a.imageView.getBitmap();
        // The quarter turn made before the crop is applied to the cropped picture: 30 by 24 turned
        // becomes 24 wide and 30 high.
        assertEquals(24, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertQuadrants("cropped", new int[]{Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN}, shown);
        // The previewed filter object survives the reload as the same instance.
        assertSame(previewed, a.imageView.getFilter());
        Bitmap saved = BitmapFactory.decodeFile(save(a).getPath());
        assertEquals(24, saved.getWidth());
        // The save of the cropped picture must match the turned preview.
        assertQuadrants("saved", quadrants(shown), saved);

        ShadowToast.reset();
        // A result with no data intent takes the load error path.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.cannot_load_image), ShadowToast.getTextOfLatestToast());
    }
}
