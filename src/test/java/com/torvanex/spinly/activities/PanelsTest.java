/*
 * Exercises MainActivity's editing panels under Robolectric with native graphics. It taps the
 * activity's real views and reads its panelMode, imageView and editState, and reads the private
 * editHistory and exportParams fields through reflection. Each test starts from openEditor, which
 * writes a one-colour 40x30 JPEG to the cache directory, launches the activity with it as the
 * imageUri extra and waits for loading to finish. Asynchronous work is awaited by idleUntil, which
 * pumps the main looper between short sleeps; openList uses it to wait until a category's last
 * thumbnail is in the strip. The helpers at the end wrap view lookup, clicks and slider moves so
 * each test reads as a sequence of user actions.
 */
package com.torvanex.spinly.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanex.spinly.R;
import com.torvanex.spinly.engine.adjustments.BrightnessFilter;
import com.torvanex.spinly.engine.adjustments.ContrastFilter;
import com.torvanex.spinly.engine.adjustments.ExposureFilter;
import com.torvanex.spinly.engine.adjustments.HighlightsShadowsFilter;
import com.torvanex.spinly.engine.adjustments.SaturationFilter;
import com.torvanex.spinly.engine.adjustments.SharpenFilter;
import com.torvanex.spinly.engine.adjustments.VignetteFilter;
import com.torvanex.spinly.engine.adjustments.WarmthFilter;
import com.torvanex.spinly.engine.core.ImageFilter;
import com.torvanex.spinly.engine.core.TwoInputFilter;
import com.torvanex.spinly.engine.overlays.ColorOverlayFilter;
import com.torvanex.spinly.engine.overlays.ImageOverlayFilter;
import com.torvanex.spinly.engine.overlays.OverlayFilter;
import com.torvanex.spinly.objects.EditState;
import com.torvanex.spinly.objects.ExportParams;
import com.torvanex.spinly.objects.FilterType;
import com.torvanex.spinly.ui.views.Slider;
import com.torvanex.spinly.ui.views.ThumbnailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.torvanex.spinly.utils.FilterUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's panels (filters, overlays, adjustments, apply/OK/cancel/back), driven
 * through MainActivity's own views on a loaded JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {

    /**
     * The editor under test, built afresh for each test by openEditor.
     */
    private MainActivity activity;
    /**
     * File URI of the JPEG written in openEditor; the save test expects the export to carry this
     * same URI as its source.
     */
    private Uri image;

    @Before
    public void openEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "panels.jpg");
        // A 40x30 bitmap filled with one colour is enough for the editor to load, and no test
        // inspects pixel values.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        image = Uri.fromFile(file);
        // setup() takes the activity through create, start and resume, so its layout exists before
        // any findViewById; imageUri is the same extra key StartActivity uses when it opens the
        // editor.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("imageUri", image)).setup().get();
        // The image arrives asynchronously, so isSaving is polled rather than read once; the
        // asserts after it check the finished state, with the progress bar hidden and a bitmap
        // shown.
        idleUntil(() -> !activity.isSaving);
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertNotNull(activity.imageView.getBitmap());
    }

    /**
     * The Filters button toggles the category list, and closing it returns panelMode to NONE. Each
     * of the five categories is then opened in turn: counts and names give the expected strip size
     * and file-name prefix, so category 1 must end at main_47.dat and begin at main_1.dat. Cancel
     * from a strip goes back to FILTERS_CAT, which is why the loop can open the next category
     * without pressing Filters again.
     */
    @Test
    public void filtersButtonTogglesTheCategoriesAndEachCategoryFillsTheStrip() throws Exception {
        click(R.id.btn_filters);
        assertEquals(View.VISIBLE, view(R.id.filterCatList).getVisibility());
        click(R.id.btn_filters);
        assertEquals(View.GONE, view(R.id.filterCatList).getVisibility());
        assertEquals(EditorPanel.NONE, activity.panelMode);

        click(R.id.btn_filters);
        int[] buttons = {R.id.btnFilterCat1, R.id.btnFilterCat2, R.id.btnFilterCat3, R.id.btnFilterCat4, R.id.btnFilterCat5};
        int[] counts = {47, 5, 8, 11, 11};
        String[] names = {"main_", "urban_", "vintage_", "soft_", "mono_"};
        for (int i = 0; i < buttons.length; i++) {
            // The last expected name is built from prefix and count, for example urban_ plus 5
            // gives urban_5.dat.
            openList(buttons[i], names[i] + counts[i] + ".dat");
            assertEquals(EditorPanel.FILTERS_LIST, activity.panelMode);
            assertEquals(View.VISIBLE, view(R.id.filterList).getVisibility());
            assertEquals(counts[i], strip().getChildCount());
            assertEquals(names[i] + "1.dat", thumb(0).getFilterSource());
            assertEquals(FilterType.SIMPLE, thumb(0).getFilterType());
            click(R.id.btn_filter_cancel);
            assertEquals(EditorPanel.FILTERS_CAT, activity.panelMode);
        }
    }

    /**
     * Previews the third vintage preset (index 2, vintage_3.dat), checks it starts at full
     * strength, lowers it to 40 and applies. Apply must bake the filter into a different bitmap,
     * clear the preview filter and add one EditState holding the preset's name, type and 0.4. The
     * loop then previews index 0 and 1 and leaves with Cancel and with Back respectively; neither
     * may add to the history, so its size stays 1.
     */
    @Test
    public void aThumbnailPreviewsItsPresetApplyKeepsItCancelAndBackDropIt() throws Exception {
        click(R.id.btn_filters);
        openList(R.id.btnFilterCat3, "vintage_8.dat");
        Bitmap original = activity.imageView.getBitmap();
        thumb(2).performClick();
        ImageOverlayFilter filter = (ImageOverlayFilter) activity.imageView.getFilter();
        // Slider percent 100 corresponds to filter value 1.0; below, moving it to 40 must give
        // 0.4, so the value is percent divided by 100.
        assertEquals(100, slider(R.id.filter_strenght).getValue());
        assertEquals(1f, filter.getValue(), 0f);
        // getState marks the selected thumbnail; only the one tapped may be on.
        assertTrue(thumb(2).getState());
        assertFalse(thumb(0).getState());
        assertEquals(View.VISIBLE, view(R.id.filterStrenghtLayout).getVisibility());

        slide(R.id.filter_strenght, 40);
        assertEquals(0.4f, filter.getValue(), 1e-6f);
        click(R.id.btn_apply);
        assertNull(activity.imageView.getFilter());
        assertNotSame(original, activity.imageView.getBitmap());
        assertEquals(EditorPanel.NONE, activity.panelMode);
        assertEquals(View.GONE, view(R.id.filterStrenghtLayout).getVisibility());
        assertEquals(1, history().size());
        EditState kept = (EditState) history().get(0);
        assertEquals("vintage_3.dat", kept.getFilterName());
        assertEquals(FilterType.SIMPLE, kept.getFilterType());
        assertEquals(0.4f, kept.getStrength(), 1e-6f);

        // Filters is pressed once here; each Cancel or Back in the loop returns to FILTERS_CAT, so
        // the next pass opens the category directly.
        click(R.id.btn_filters);
        for (int i = 0; i < 2; i++) {
            openList(R.id.btnFilterCat3, "vintage_8.dat");
            thumb(i).performClick();
            assertNotNull(activity.imageView.getFilter());
            if (i == 0) click(R.id.btn_filter_cancel); else activity.onBackPressed();
            assertNull(activity.imageView.getFilter());
            assertEquals(EditorPanel.FILTERS_CAT, activity.panelMode);
            assertEquals(View.VISIBLE, view(R.id.filterCatList).getVisibility());
            assertEquals(View.GONE, view(R.id.filterStrenghtLayout).getVisibility());
            // The thumbnail previewed in this pass must lose its selected state once the preview
            // is dropped.
            assertFalse(thumb(i).getState());
        }
        assertEquals(1, history().size());
    }

    /**
     * Light leaks and colour overlays start at different strengths: a leak at slider 100 and value
     * 1, a colour overlay at slider 50 and value 0.5. Both previews must have their second input
     * set, checked through hasOverlay. Back from the leak strip and Cancel from the colour strip
     * must each return to OVERLAY with the overlay list visible and no preview filter.
     */
    @Test
    public void overlaysPreviewLightLeaksAndColourOverlays() throws Exception {
        click(R.id.btn_overlays);
        assertEquals(EditorPanel.OVERLAY, activity.panelMode);
        assertEquals(View.VISIBLE, view(R.id.overlay_list).getVisibility());

        openList(R.id.btn_overlay_leak, "light_leak_20.png");
        assertEquals(20, strip().getChildCount());
        thumb(0).performClick();
        OverlayFilter leak = (OverlayFilter) activity.imageView.getFilter();
        assertEquals(100, slider(R.id.filter_strenght).getValue());
        assertEquals(1f, leak.getValue(), 0f);
        assertTrue(hasOverlay(leak));
        // Thumbnail 0 records light_leak_01.png, zero-padded, while the strip's last entry is
        // light_leak_20.png.
        assertEquals("light_leak_01.png", activity.editState.getFilterName());
        activity.onBackPressed();
        assertEquals(EditorPanel.OVERLAY, activity.panelMode);
        assertEquals(View.VISIBLE, view(R.id.overlay_list).getVisibility());
        assertNull(activity.imageView.getFilter());

        openList(R.id.btn_color_overlay, "color_overlay_14.png");
        assertEquals(14, strip().getChildCount());
        // Index 13 is the last of the 14 colour overlays.
        thumb(13).performClick();
        ColorOverlayFilter colour = (ColorOverlayFilter) activity.imageView.getFilter();
        assertEquals(50, slider(R.id.filter_strenght).getValue());
        assertEquals(0.5f, colour.getValue(), 0f);
        assertTrue(hasOverlay(colour));
        click(R.id.btn_filter_cancel);
        assertEquals(EditorPanel.OVERLAY, activity.panelMode);
        assertNull(activity.imageView.getFilter());
    }

    /**
     * Nine adjustment buttons, each with its bottom-bar label, starting slider percent and
     * expected filter class; Highlights and Shadows share HighlightsShadowsFilter. Moving the
     * slider to 70 must set the filter's value to the FilterUtils conversion of 70 and store the
     * same number in editState. Even indices leave with Cancel and odd ones with Back, so both
     * exits are covered; neither adds history. Finally Warmth at 70 is OKed and becomes the first
     * EditState.
     */
    @Test
    public void eachAdjustmentShowsItsSliderAndFollowsIt() throws Exception {
        int[] buttons = {R.id.btn_brigthness, R.id.btn_contrast, R.id.btn_exposure, R.id.btn_saturation,
                R.id.btn_highlights, R.id.btn_shadows, R.id.btn_sharpness, R.id.btn_vignette, R.id.btn_warmth};
        String[] labels = {"Brightness", "Contrast", "Exposure", "Saturation", "Highlights", "Shadows",
                "Sharpness", "Vignette", "Warmth"};
        // Highlights start at 100, Shadows and Vignette at 0, and the rest at the midpoint 50.
        int[] starts = {50, 50, 50, 50, 100, 0, 50, 0, 50};
        Class<?>[] types = {BrightnessFilter.class, ContrastFilter.class, ExposureFilter.class, SaturationFilter.class,
                HighlightsShadowsFilter.class, HighlightsShadowsFilter.class, SharpenFilter.class, VignetteFilter.class,
                WarmthFilter.class};
        float[] at70 = {brightnessFromPercent(70), contrastFromPercent(70), exposureFromPercent(70),
                saturationFromPercent(70), highlightsShadowsFromPercent(70), highlightsShadowsFromPercent(70),
                sharpnessFromPercent(70), vignetteFromPercent(70), temperatureFromPercent(70)};
        click(R.id.btn_adjustments);
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(EditorPanel.ADJUST_SELECTED, activity.panelMode);
            assertEquals(labels[i], ((TextView) view(R.id.bottomBarText)).getText().toString());
            assertEquals(labels[i], starts[i], slider(R.id.adjustRange).getValue());
            ImageFilter filter = activity.imageView.getFilter();
            assertSame(types[i], filter.getClass());
            slide(R.id.adjustRange, 70);
            // value() reads getHighlights or getShadows for the shared class and getValue for the
            // others, so one comparison fits all nine.
            assertEquals(labels[i], at70[i], value(filter), 1e-6f);
            assertEquals(labels[i], at70[i], activity.editState.getStrength(), 1e-6f);
            if (i % 2 == 0) click(R.id.btn_cancel); else activity.onBackPressed();
            assertNull(activity.imageView.getFilter());
            assertAdjustmentRow();
        }
        // editHistory is expected to be null, not merely empty, while nothing has been applied.
        assertNull(history());

        click(R.id.btn_warmth);
        slide(R.id.adjustRange, 70);
        click(R.id.btn_ok);
        assertNull(activity.imageView.getFilter());
        assertAdjustmentRow();
        EditState kept = (EditState) history().get(0);
        assertEquals(FilterType.WARMTH, kept.getFilterType());
        // Zero tolerance: the strength stored by OK must be exactly the float that
        // temperatureFromPercent(70) returns.
        assertEquals(temperatureFromPercent(70), kept.getStrength(), 0f);
    }

    /**
     * Each back() presses Back once and checks the panel reached, the view that must be visible
     * and that the activity has not finished. From a filter strip Back goes to FILTERS_CAT, from
     * an overlay strip to OVERLAY, from a chosen adjustment to ADJUSTMENTS, and from each of those
     * to NONE; Tools closes in one step. Back pressed at NONE is expected to finish the activity.
     */
    @Test
    public void backStepsOutOfEachPanelAndLeavesOnlyFromTheMainOptions() throws Exception {
        click(R.id.btn_filters);
        click(R.id.btnFilterCat4);
        back(EditorPanel.FILTERS_CAT, R.id.filterCatList);
        back(EditorPanel.NONE, R.id.mainOptions);
        click(R.id.btn_overlays);
        click(R.id.btn_overlay_leak);
        back(EditorPanel.OVERLAY, R.id.overlay_list);
        back(EditorPanel.NONE, R.id.mainOptions);
        click(R.id.btn_adjustments);
        click(R.id.btn_contrast);
        back(EditorPanel.ADJUSTMENTS, R.id.adjustOptionList);
        back(EditorPanel.NONE, R.id.mainOptions);
        click(R.id.btn_tools);
        back(EditorPanel.NONE, R.id.mainOptions);
        // After stepping out, every panel container must be hidden.
        for (int id : new int[]{R.id.filterCatList, R.id.filterList, R.id.overlay_list, R.id.adjustLayer, R.id.toolsLayer}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }

        // Tools toggles like Filters, and switching from Tools straight to Adjustments must hide
        // the tools layer and show the adjustment layer.
        click(R.id.btn_tools);
        click(R.id.btn_tools);
        assertEquals(EditorPanel.NONE, activity.panelMode);
        assertEquals(View.GONE, view(R.id.toolsLayer).getVisibility());
        click(R.id.btn_tools);
        click(R.id.btn_adjustments);
        assertEquals(View.GONE, view(R.id.toolsLayer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.adjustLayer).getVisibility());
        back(EditorPanel.NONE, R.id.mainOptions);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Two adjustments are OKed, contrast at 70 and then brightness at 30, before Done.
     * exportParams must hold the source URI and both filters in the order applied, with values
     * equal to the converted percents. The trailing wait lets the save finish before the test
     * ends.
     */
    @Test
    public void savingExportsTheHistoryInOrderWithTheValuesChosen() throws Exception {
        click(R.id.btn_adjustments);
        click(R.id.btn_contrast);
        slide(R.id.adjustRange, 70);
        click(R.id.btn_ok);
        click(R.id.btn_brigthness);
        slide(R.id.adjustRange, 30);
        click(R.id.btn_ok);

        // clickMenuItem fires the options-menu Done item as a toolbar tap would, and exportParams
        // is read straight after it.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        ExportParams export = (ExportParams) field("exportParams");
        assertEquals(image, export.getSourceUri());
        List filters = export.getFilters().getFilters();
        assertEquals(2, filters.size());
        assertEquals(contrastFromPercent(70), ((ContrastFilter) filters.get(0)).getValue(), 0f);
        assertEquals(brightnessFromPercent(30), ((BrightnessFilter) filters.get(1)).getValue(), 0f);
        idleUntil(() -> !activity.isSaving);
    }

    /**
     * The value a slider shows before it is moved is the one previewed and the one OK or Apply
     * records: the adjustments' starting percent, a colour overlay's 50, and 100 for a preset
     * chosen after another one's strength was moved.
     */
    @Test
    public void anUnmovedSliderRecordsWhatThePreviewShows() throws Exception {
        // Vignette is OKed at its starting 0 percent and contrast at its starting 50, neither
        // slider touched.
        click(R.id.btn_adjustments);
        click(R.id.btn_vignette);
        assertEquals(vignetteFromPercent(0), ((VignetteFilter) activity.imageView.getFilter()).getValue(), 0f);
        click(R.id.btn_ok);
        click(R.id.btn_contrast);
        click(R.id.btn_ok);
        click(R.id.btn_adjustments);

        click(R.id.btn_overlays);
        openList(R.id.btn_color_overlay, "color_overlay_14.png");
        thumb(0).performClick();
        click(R.id.btn_apply);

        click(R.id.btn_filters);
        openList(R.id.btnFilterCat2, "urban_5.dat");
        // Strength is moved to 40 on the first preset and then the second preset is tapped; its
        // preview must be back at 1, so the earlier slider position does not carry over.
        thumb(0).performClick();
        slide(R.id.filter_strenght, 40);
        thumb(1).performClick();
        assertEquals(1f, ((ImageOverlayFilter) activity.imageView.getFilter()).getValue(), 0f);
        click(R.id.btn_apply);

        // Expected strengths in history order: vignette at 0 percent, contrast at 50 percent,
        // colour overlay 0.5, preset 1.
        float[] shown = {vignetteFromPercent(0), contrastFromPercent(50), 0.5f, 1f};
        assertEquals(shown.length, history().size());
        for (int i = 0; i < shown.length; i++) {
            assertEquals("history " + i, shown[i], ((EditState) history().get(i)).getStrength(), 1e-6f);
        }
    }

    /** Done closes every panel: an adjustment that was never OKed is dropped with its slider. */
    @Test
    public void doneWhileAdjustingDropsTheUnappliedAdjustment() throws Exception {
        // Exposure is moved to 80 but never OKed, so the export must be empty; the later
        // Adjustments tap must show the option row with the slider layer hidden.
        click(R.id.btn_adjustments);
        click(R.id.btn_exposure);
        slide(R.id.adjustRange, 80);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(((ExportParams) field("exportParams")).getFilters().getFilters().isEmpty());
        assertEquals(EditorPanel.NONE, activity.panelMode);
        assertNull(activity.imageView.getFilter());
        assertEquals(View.GONE, view(R.id.bottomTextBar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mainOptions).getVisibility());
        idleUntil(() -> !activity.isSaving);

        click(R.id.btn_adjustments);
        assertAdjustmentRow();
    }

    /** A category chosen before the previous one's thumbnails arrived shows only its own. */
    @Test
    public void switchingCategoryBeforeTheThumbnailsArriveKeepsOnlyTheNewOnes() throws Exception {
        // Category 1 is opened and cancelled at once, so its 47 thumbnails may still be arriving
        // when category 5 is chosen; the strip must end up with exactly mono's 11, starting at
        // mono_1.dat.
        click(R.id.btn_filters);
        click(R.id.btnFilterCat1);
        click(R.id.btn_filter_cancel);
        openList(R.id.btnFilterCat5, "mono_11.dat");
        assertEquals(11, strip().getChildCount());
        assertEquals("mono_1.dat", thumb(0).getFilterSource());
    }

    /**
     * The state expected after Cancel, Back or OK on an adjustment: the option list shown and the
     * slider layer hidden.
     */
    private void assertAdjustmentRow() {
        assertEquals(EditorPanel.ADJUSTMENTS, activity.panelMode);
        assertEquals(View.VISIBLE, view(R.id.adjustOptionList).getVisibility());
        assertEquals(View.GONE, view(R.id.adjustSeekBarLayer).getVisibility());
    }

    /**
     * Presses Back and checks the panel reached, the view that must be visible and that the
     * activity keeps running.
     */
    private void back(EditorPanel panel, int shown) {
        activity.onBackPressed();
        assertEquals(panel, activity.panelMode);
        assertEquals(View.VISIBLE, view(shown).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Taps a category and waits for FilterLoadTask to deliver its last thumbnail. */
    private void openList(int category, String last) throws Exception {
        click(category);
        // Waiting for the expected last name, not just a non-empty strip, means the full set has
        // arrived and the last child does not belong to an earlier category.
        idleUntil(() -> strip().getChildCount() > 0
                && last.equals(thumb(strip().getChildCount() - 1).getFilterSource()));
    }

    /**
     * Sets the position and then calls the slider's listener by hand with the same percent, so the
     * activity's reaction runs whether or not setValue notifies it.
     */
    private void slide(int id, int percent) {
        Slider slider = slider(id);
        slider.setValue(percent);
        slider.getOnValueChangedListener().onIndexChanged(percent);
    }

    /**
     * HIGHLIGHTS and SHADOWS share one filter class, so editState's type picks which getter to
     * read; the other adjustments are read by calling their public getValue reflectively, and the
     * Float it returns is unboxed for the comparison.
     */
    private float value(ImageFilter filter) throws Exception {
        switch (activity.editState.getFilterType()) {
            case HIGHLIGHTS:
                return ((HighlightsShadowsFilter) filter).getHighlights();
            case SHADOWS:
                return ((HighlightsShadowsFilter) filter).getShadows();
            default:
                return (Float) filter.getClass().getMethod("getValue").invoke(filter);
        }
    }

    /**
     * hasOverlay is declared on TwoInputFilter and not reachable from here, so it is looked up
     * with getDeclaredMethod and opened with setAccessible before invoking it on the given filter.
     */
    private static boolean hasOverlay(TwoInputFilter filter) throws Exception {
        Method method = TwoInputFilter.class.getDeclaredMethod("hasOverlay");
        method.setAccessible(true);
        return (Boolean) method.invoke(filter);
    }

    /**
     * The private editHistory list, which the tests expect to stay null until something is
     * applied.
     */
    private List history() throws Exception {
        return (List) field("editHistory");
    }

    /**
     * getDeclaredField looks only at fields declared on MainActivity itself, not its superclasses,
     * and setAccessible lets a private one be read.
     */
    private Object field(String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 5 ms, at least about five seconds
     * in all, so background work can post its results; the final assert fails the test if done
     * never turns true.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        view(id).performClick();
    }

    /**
     * findViewById returns null for an id missing from the hierarchy, so a wrong id surfaces as a
     * NullPointerException in the caller.
     */
    private View view(int id) {
        return activity.findViewById(id);
    }

    private Slider slider(int id) {
        return (Slider) view(id);
    }

    private ViewGroup strip() {
        return (ViewGroup) view(R.id.filter_group);
    }

    /**
     * Children of filter_group are cast to ThumbnailView; index must be below getChildCount or
     * null is returned.
     */
    private ThumbnailView thumb(int index) {
        return (ThumbnailView) strip().getChildAt(index);
    }
}
