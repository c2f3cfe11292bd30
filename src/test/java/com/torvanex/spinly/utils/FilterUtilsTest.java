/*
 * Checks FilterUtils. createFilters turns an EditState history into one filter per entry in order,
 * skips NONE, and gives each filter its type's class and the entry's strength. The percent
 * mappings return the neutral values at the sliders' starting points. loadAssetBitmap gives null
 * for the SIMPLE preset's asset, while loadOverlayBitmap decodes an overlay PNG.
 */
package com.torvanex.spinly.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvanex.spinly.engine.adjustments.BrightnessFilter;
import com.torvanex.spinly.engine.adjustments.ContrastFilter;
import com.torvanex.spinly.engine.adjustments.ExposureFilter;
import com.torvanex.spinly.engine.adjustments.HighlightsShadowsFilter;
import com.torvanex.spinly.engine.adjustments.SaturationFilter;
import com.torvanex.spinly.engine.adjustments.SharpenFilter;
import com.torvanex.spinly.engine.adjustments.VignetteFilter;
import com.torvanex.spinly.engine.adjustments.WarmthFilter;
import com.torvanex.spinly.engine.overlays.ColorOverlayFilter;
import com.torvanex.spinly.engine.overlays.ImageOverlayFilter;
import com.torvanex.spinly.engine.overlays.OverlayFilter;
import com.torvanex.spinly.objects.EditState;
import com.torvanex.spinly.objects.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterUtilsTest {

    /**
     * Only name, type and strength are set; every other EditState field keeps its default.
     */
    private static EditState state(FilterType type, String name, float strength) {
        // As MainActivity.pushEditHistory copies them.
        EditState state = new EditState();
        state.setFilterName(name);
        state.setFilterType(type);
        state.setStrength(strength);
        return state;
    }

    @Test
    public void createFiltersBuildsOneFilterPerEntryInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each row holds type, asset name, strength, and the expected class, or null where no
        // filter should be built. The strengths differ from row to row, so a value landing on the
        // wrong filter fails.
        Object[][] expected = {
                {FilterType.BRIGHTNESS, "", 1.2f, BrightnessFilter.class},
                {FilterType.CONTRAST, "", 0.3f, ContrastFilter.class},
                {FilterType.NONE, "", 1f, null},
                {FilterType.EXPOSURE, "", -1f, ExposureFilter.class},
                {FilterType.HIGHLIGHTS, "", 0.4f, HighlightsShadowsFilter.class},
                {FilterType.SHADOWS, "", 0.6f, HighlightsShadowsFilter.class},
                {FilterType.SATURATION, "", 1.5f, SaturationFilter.class},
                {FilterType.SHARPEN, "", 2f, SharpenFilter.class},
                {FilterType.VIGNETTE, "", 0.5f, VignetteFilter.class},
                {FilterType.WARMTH, "", 5600f, WarmthFilter.class},
                {FilterType.SIMPLE, "main_1.dat", 0.7f, ImageOverlayFilter.class},
                {FilterType.OVERLAY, "light_leak_01.png", 0.8f, OverlayFilter.class},
                {FilterType.COLOR_OVERLAY, "color_overlay_01.png", 0.5f, ColorOverlayFilter.class},
        };
        List<EditState> history = new ArrayList<>();
        for (Object[] row : expected) {
            history.add(state((FilterType) row[0], (String) row[1], (Float) row[2]));
        }
        // List<?> because the result mixes unrelated filter classes.
        List<?> filters = FilterUtils.createFilters(context, history);
        // There are 13 rows and NONE builds nothing, so 12 filters are expected.
        assertEquals(expected.length - 1, filters.size());
        // i advances only on rows that build a filter, which keeps it aligned with the list past
        // the skipped NONE.
        int i = 0;
        for (Object[] row : expected) {
            if (row[3] == null) {
                continue;
            }
            Object filter = filters.get(i++);
            assertEquals(row[3], filter.getClass());
            float value;
            // HIGHLIGHTS and SHADOWS share one class. The strength goes to the named side and the
            // other side keeps its default. For example, HIGHLIGHTS 0.4 gives highlights 0.4 and
            // shadows 0, while SHADOWS 0.6 gives shadows 0.6 and highlights 1.
            if (row[0] == FilterType.HIGHLIGHTS) {
                value = ((HighlightsShadowsFilter) filter).getHighlights();
                assertEquals(0f, ((HighlightsShadowsFilter) filter).getShadows(), 0f);
            } else if (row[0] == FilterType.SHADOWS) {
                value = ((HighlightsShadowsFilter) filter).getShadows();
                assertEquals(1f, ((HighlightsShadowsFilter) filter).getHighlights(), 0f);
            } else {
                // The remaining classes are read through getValue by reflection. A primitive float
                // return is boxed to Float; any other type fails the cast.
                value = (Float) filter.getClass().getMethod("getValue").invoke(filter);
            }
            // The type name in the message identifies the failing row; the match must be exact.
            assertEquals(row[0].toString(), (Float) row[2], value, 0f);
        }

        // A null context or a null history gives an empty list rather than an exception.
        assertTrue(FilterUtils.createFilters(null, history).isEmpty());
        assertTrue(FilterUtils.createFilters(context, null).isEmpty());
    }

    @Test
    public void percentFunctionsMeetTheSliderStartingPoints() {
        // Ends and midpoints: highlights and shadows map 0 and 100 to 0 and 1, sharpness is 0 at
        // 50, and skew is 1 at 50.
        assertEquals(0f, FilterUtils.highlightsShadowsFromPercent(0), 1e-6f);
        assertEquals(1f, FilterUtils.highlightsShadowsFromPercent(100), 1e-6f);
        assertEquals(0f, FilterUtils.sharpnessFromPercent(50), 1e-6f);
        assertEquals(1f, FilterUtils.skewFromPercent(50), 1e-6f);
        // Each listener starts its slider at 50, where applyFilter set the unchanged value.
        assertEquals(1f, FilterUtils.brightnessFromPercent(50), 1e-6f);
        assertEquals(0f, FilterUtils.contrastFromPercent(50), 1e-6f);
        assertEquals(0f, FilterUtils.exposureFromPercent(50), 1e-6f);
        assertEquals(1f, FilterUtils.saturationFromPercent(50), 1e-6f);
        // The tolerance is wider here because the value is in the thousands.
        assertEquals(5000f, FilterUtils.temperatureFromPercent(50), 1e-3f);
    }

    @Test
    public void presetsStayHiddenAndOverlaysDecode() {
        Context context = RuntimeEnvironment.getApplication();
        // The same asset name the SIMPLE row used above gives null from this loader.
        assertNull(FilterUtils.loadAssetBitmap(context, "main_1.dat"));
        Bitmap overlay = FilterUtils.loadOverlayBitmap(context, "light_leak_01.png");
        assertNotNull(overlay);
        assertTrue(overlay.getWidth() > 0 && overlay.getHeight() > 0);
    }
}
