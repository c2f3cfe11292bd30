/*
 * Checks three things under Robolectric. FilterRenderer.render returns a new bitmap the size of
 * its input, both for one filter and for a list of filters. Filters keep the values set on them
 * after being rendered twice. GPUImageView keeps or drops its filter through setFilter, setBitmap,
 * reset and getBitmapWithFilterApplied, and this decides which bitmap its drawable holds.
 */
package com.torvanex.spinly.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

import com.torvanex.spinly.engine.adjustments.BrightnessFilter;
import com.torvanex.spinly.engine.adjustments.ContrastFilter;
import com.torvanex.spinly.engine.adjustments.SharpenFilter;
import com.torvanex.spinly.engine.adjustments.WarmthFilter;
import com.torvanex.spinly.engine.core.FilterRenderer;
import com.torvanex.spinly.engine.filters.PassThroughFilter;
import com.torvanex.spinly.engine.filters.SkewVerticalFilter;
import com.torvanex.spinly.engine.overlays.OverlayFilter;
import com.torvanex.spinly.objects.ExportParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The offscreen renderer and GPUImageView. GL draws nothing under Robolectric, so these check
 * sizes, the bitmap shown and the filter kept, never pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

    /**
     * A 40 x 30 bitmap. Its width and height differ, so a result with the two swapped fails
     * assertSize.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /**
     * Compares dimensions only; config and pixel content are never checked.
     */
    private static void assertSize(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
    }

    @Test
    public void renderGivesNewBitmapOfInputSizeForFilterAndGroup() {
        Bitmap source = bitmap();
        // assertNotSame shows that render hands back a new bitmap rather than drawing into the
        // source.
        Bitmap single = FilterRenderer.render(source, new PassThroughFilter());
        assertNotSame(source, single);
        assertSize(source, single);

        OverlayFilter overlay = new OverlayFilter();
        // The overlay is 8 x 8, far smaller than the 40 x 30 source, yet the grouped result must
        // still take the source's size.
        overlay.setOverlayBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ExportParams params = new ExportParams();
        // The list mixes an adjustment, an overlay, sharpen and skew. It goes through
        // ExportParams, so render receives the list exactly as getFilters returns it.
        params.setFilters(Arrays.asList(new ContrastFilter(), overlay, new SharpenFilter(), new SkewVerticalFilter()));
        Bitmap grouped = FilterRenderer.render(source, params.getFilters());
        assertNotSame(source, grouped);
        assertSize(source, grouped);
    }

    @Test
    public void filterRenderedTwiceKeepsItsValue() throws Exception {
        Bitmap source = bitmap();
        WarmthFilter warmth = new WarmthFilter();
        warmth.setTemperature(5600f);
        OverlayFilter overlay = new OverlayFilter();
        overlay.setOverlayBitmap(bitmap());
        overlay.setStrength(0.4f);
        // Its focus point is checked below by reflection on the declared field focusPoint, which
        // must hold a float[] of x then y.
        PassThroughFilter blur = new PassThroughFilter();
        blur.setFocusPoint(new PointF(0.2f, 0.7f));
        // Each filter is rendered twice, so a value lost or reset by the first render shows up in
        // the second pass or in the asserts after the loop.
        for (int i = 0; i < 2; i++) {
            assertSize(source, FilterRenderer.render(source, warmth));
            assertSize(source, FilterRenderer.render(source, overlay));
            // The result is not checked; only the focus point stored afterwards matters.
            FilterRenderer.render(source, blur);
        }
        // A delta of 0f means the stored value must come back bit for bit, e.g. exactly 5600f.
        assertEquals(5600f, warmth.getValue(), 0f);
        assertEquals(0.4f, overlay.getValue(), 0f);
        Field focus = PassThroughFilter.class.getDeclaredField("focusPoint");
        focus.setAccessible(true);
        // The PointF (0.2, 0.7) must end up stored as float[]{0.2f, 0.7f}.
        assertArrayEquals(new float[]{0.2f, 0.7f}, (float[]) focus.get(blur), 0f);
    }

    @Test
    public void viewKeepsOrDropsFilterAndAppliesIt() {
        // A null AttributeSet builds the view with no XML attributes.
        GPUImageView view = new GPUImageView(RuntimeEnvironment.getApplication(), null);
        Bitmap first = bitmap();
        Bitmap second = bitmap();
        BrightnessFilter filter = new BrightnessFilter();

        // No filter: the bitmap itself is shown and returned.
        view.setBitmap(first, false);
        assertSame(first, shown(view));
        // With no filter, the very same instance comes back, so nothing is rendered.
        assertSame(first, view.getBitmapWithFilterApplied());

        // Kept across setBitmap(.., true): the preview is a rendering of the new bitmap.
        view.setFilter(filter);
        view.setBitmap(second, true);
        assertSame(filter, view.getFilter());
        assertSame(second, view.getBitmap());
        // The drawable now holds a different bitmap of the same size: the rendered preview, not
        // the source.
        assertNotSame(second, shown(view));
        assertSize(second, shown(view));

        // reset drops the filter and shows the bitmap as it is.
        view.reset();
        assertNull(view.getFilter());
        assertSame(second, shown(view));

        // setBitmap(.., false) drops it too.
        view.setFilter(filter);
        view.setBitmap(first, false);
        assertNull(view.getFilter());
        assertSame(first, shown(view));

        // The rendered bitmap becomes the view's bitmap; the filter is dropped.
        view.setFilter(filter);
        Bitmap applied = view.getBitmapWithFilterApplied();
        // Applying the filter yields a new bitmap, which the next two asserts show is now both the
        // view's bitmap and the one on screen.
        assertNotSame(first, applied);
        assertSize(first, applied);
        assertSame(applied, view.getBitmap());
        assertSame(applied, shown(view));
        assertNull(view.getFilter());
    }

    private static Bitmap shown(GPUImageView view) {
        // Assumes the drawable is a BitmapDrawable; any other kind throws ClassCastException and
        // fails the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
