/*
 * Runs SaveImageTask synchronously. AsyncTask background work is captured in a list and run by
 * hand, then the main looper is idled so the result callback fires. The tests then check the
 * written files. A JPEG keeps the source's make and model with orientation 0. A PNG gets a
 * Spinly_src_<digits>.png name and no make. With the "exifinfo" preference off, the JPEG equals a
 * plain compress of the decoded bitmap. An undecodable source yields no file.
 */
package com.torvanex.spinly.tasks;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.activities.EditorTest;
import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.objects.ExportParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SaveImageTask's export rules: the format and EXIF branches of the save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Background runnables captured from AsyncTask, run in order by export().
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() {
        // Every AsyncTask's background runnable is added to tasks instead of going to a thread, so
        // export() decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Exports source as MainActivity's done menu does (quality 98, overwrite, its EXIF). */
    private File export(Uri source, Bitmap.CompressFormat format) {
        ExportParams params = new ExportParams();
        params.setSourceUri(source);
        params.setFormat(format);
        params.setQuality(98);
        params.setOverwrite(true);
        params.setExif(ExifMetadata.read(app, source));
        // A one-element array lets the lambda store the saved file. It stays null if the callback
        // passes null or never runs.
        File[] saved = new File[1];
        new SaveImageTask(app, params, file -> saved[0] = file).execute();
        while (!tasks.isEmpty()) tasks.remove(0).run();
        // The completion callback is posted to the paused main looper and runs only when it idles.
        shadowOf(Looper.getMainLooper()).idle();
        return saved[0];
    }

    @Test
    public void exifIsKeptOnlyInJpegWhenTheSettingIsOn() throws Exception {
        // A 40 x 20 JPEG carrying make, model and orientation 3, which in EXIF means a 180 degree
        // rotation.
        Uri source = Uri.fromFile(EditorTest.jpeg(app, "src.jpg", 40, 20, ExifInterface.TAG_MAKE, "Maker",
                ExifInterface.TAG_MODEL, "M1", ExifInterface.TAG_ORIENTATION, "3"));

        ExifInterface kept = new ExifInterface(export(source, Bitmap.CompressFormat.JPEG).getPath());
        assertEquals("Maker", kept.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("M1", kept.getAttribute(ExifInterface.TAG_MODEL));
        // The export must read orientation 0, not the source's 3; -1 would mean the tag is absent.
        assertEquals(0, kept.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));

        File png = export(source, Bitmap.CompressFormat.PNG);
        assertTrue(png.getName(), png.getName().matches("Spinly_src_\\d+\\.png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The options receive outMimeType, which checks that the content really is PNG and not
        // just the file name.
        BitmapFactory.decodeFile(png.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertNull(new ExifInterface(png.getPath()).getAttribute(ExifInterface.TAG_MAKE));

        // off: the upright pixels encoded as they are at quality 98
        BaseApplication.setPreference("exifinfo", false);
        File plain = export(source, Bitmap.CompressFormat.JPEG);
        assertNull(new ExifInterface(plain.getPath()).getAttribute(ExifInterface.TAG_MAKE));
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        BitmapLoadTask.decode(app, source, 0, 0, ExifMetadata.read(app, source)).compress(Bitmap.CompressFormat.JPEG, 98, expected);
        // Byte-for-byte equality with a bare compress at quality 98 shows the save adds nothing to
        // the encoded image.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(plain.toPath()));
    }

    @Test
    public void unreadableSourceGivesNoFile() throws Exception {
        File source = EditorTest.jpeg(app, "gone.jpg", 40, 20);
        // The file exists but holds three bytes, so it cannot be decoded as an image.
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        assertNull(export(Uri.fromFile(source), Bitmap.CompressFormat.JPEG));
    }
}
