/*
 * Hosts the photo editor screen. It takes an image Uri from saved state, a share intent or intent
 * extras, loads it on a background BitmapLoadTask, and previews one in-edit filter at a time on a
 * GPUImageView. Toolbar actions move the editor between panel modes through switchPanel,
 * goBackPanel and hideAllPanels. applyFilter picks or reuses currentFilter, updateFilter records
 * its name and type in editState, and applyAdjustment turns slider percents into filter values.
 * pushEditHistory stores snapshots of editState in editHistory, and the Done item turns that
 * history, the flips and the rotation matrix into ExportParams for a SaveImageTask, while isSaving
 * blocks new work during a load or save.
 */
package com.torvanex.spinly.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.tasks.BitmapLoadTask;
import com.torvanex.spinly.tasks.SaveImageTask;
import com.torvanex.spinly.engine.GPUImageView;
import com.torvanex.spinly.engine.core.ImageFilter;
import com.torvanex.spinly.engine.overlays.ColorOverlayFilter;
import com.torvanex.spinly.engine.overlays.ImageOverlayFilter;
import com.torvanex.spinly.engine.overlays.OverlayFilter;
import com.torvanex.spinly.engine.adjustments.BrightnessFilter;
import com.torvanex.spinly.engine.adjustments.ContrastFilter;
import com.torvanex.spinly.engine.adjustments.ExposureFilter;
import com.torvanex.spinly.engine.adjustments.HighlightsShadowsFilter;
import com.torvanex.spinly.engine.filters.PassThroughFilter;
import com.torvanex.spinly.engine.adjustments.SaturationFilter;
import com.torvanex.spinly.engine.adjustments.SharpenFilter;
import com.torvanex.spinly.engine.filters.SkewVerticalFilter;
import com.torvanex.spinly.engine.adjustments.VignetteFilter;
import com.torvanex.spinly.engine.adjustments.WarmthFilter;
import com.torvanex.spinly.objects.EditState;
import com.torvanex.spinly.objects.ExportParams;
import com.torvanex.spinly.objects.FilterType;
import com.torvanex.spinly.ui.views.FilterScrollView;
import com.torvanex.spinly.ui.views.ProgressBarCircular;
import com.torvanex.spinly.ui.views.Slider;
import com.torvanex.spinly.utils.AppUtils;
import com.torvanex.spinly.utils.ErrorMessages;
import com.torvanex.spinly.utils.FileUtils;
import com.torvanex.spinly.utils.FilterUtils;
import com.torvanex.spinly.utils.ImageUtils;
import com.torvanex.spinly.utils.MessageToaster;
import com.google.android.gms.analytics.HitBuilders;

import java.util.LinkedList;
import java.util.List;

/**
 * Fields without private are package-private, so classes of this package can reach them; every
 * listener object built in bindListeners is given this activity.
 */
public class MainActivity extends AppCompatActivity
{

    GPUImageView imageView; // the view that displays the image with filters
    Uri imageUri = null;   // the Uri of the image to filter
    private ProgressBar progressBar = null;
    private ProgressBarCircular progressBarCircular = null;
    private BitmapLoadTask loadTask = null;
    ExifMetadata exifMetadata = null;   // the exif metadata of the loaded image

    /**
     * Checked by applyFilter, pushEditHistory and the Done action, and changed only through
     * beginProgress and endProgress.
     */
    boolean isSaving = false;    // whether a load or save is in progress

    /**
     * applyFilter reuses it when the next choice needs the same filter class, resetFilter sets it
     * to null, and applyAdjustment casts it to the class that matches the filter type held in
     * editState.
     */
    private ImageFilter currentFilter = null; // the current in-edit filter

    private Slider strengthSlider = null;   // the slider for adjusting strength of a filter
    private Slider adjustRangeSlider = null; // the slider for the value of the selected adjustment
    private TextView bottomBarText = null; // the text of the bottom bar

    private SaveImageTask saveTask = null;
    /**
     * Rebuilt by every prepareExport call and handed to the SaveImageTask started from the Done
     * item.
     */
    ExportParams exportParams = null;

    int rotationDegrees = 0;  // the total rotation of the image in degrees

    /**
     * Describes the in-edit filter: updateFilter stores its name and type, applyAdjustment stores
     * its strength, and pushEditHistory copies all of it into a fresh EditState.
     */
    EditState editState = new EditState();

    /**
     * Raw list of EditState snapshots, null until the first pushEditHistory call; prepareExport
     * passes filters to the export only when it holds at least one entry.
     */
    private List editHistory = null;

    FilterScrollView filterThumbnails;

    private RelativeLayout filterCatLayer;
    private RelativeLayout filterListLayer;
    private RelativeLayout adjustLayer;
    private RelativeLayout toolsLayer;
    private RelativeLayout bottomTextBarLayer;
    private RelativeLayout overlayListLayer;
    private RelativeLayout filterStrengthLayer;

    private LinearLayout adjustSeekBarLayer;
    private LinearLayout mainOptionsLayer;

    private HorizontalScrollView adjustOptionList;

    /**
     * onBackPressed reads it to choose between stepping back a panel and leaving the activity, and
     * switchPanel compares against it to close a panel that is selected again.
     */
    EditorPanel panelMode = EditorPanel.NONE; // the current mode of the editor

    /**
     * The two flip flags and the angle of rotationMatrix are combined by prepareExport into the
     * rotation written to the export.
     */
    boolean flipHorizontal = false;
    boolean flipVertical = false;
    Matrix rotationMatrix = new Matrix();
    RectF imageRect = new RectF();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        imageView = (GPUImageView) findViewById(R.id.gpuimage);

        // find the progress bar depending on api level
        // different controls are used for progress for API level 21 and higher (Android 5.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
        }
        else
        {
            progressBarCircular = (ProgressBarCircular) findViewById(R.id.progressBar);
        }

        // findLayouts must run before bindListeners, because bindListeners calls setFilterListener
        // on filterThumbnails, which only findLayouts assigns.
        findLayouts();

        // assign listeners
        bindListeners();

        // try to find Uri
        if (savedInstanceState != null)
        {
            // After recreation the Uri comes from the bundle written by onSaveInstanceState, and
            // loadImage is asked not to keep edits.
            imageUri = savedInstanceState.getParcelable("savedUri");
            // load the image
            this.loadImage(imageUri, false);
        }
        else
        {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            // A share from another app is accepted only when its MIME type starts with image/, and
            // the Uri is then read from EXTRA_STREAM.
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/"))
            {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                this.loadImage(imageUri, false);
            }
            else if (intent.getExtras() != null)
            {
                // Otherwise the Uri comes from the imageUri extra; a missing key yields null,
                // which loadImage answers by showing the error and finishing.
                Bundle bundle = intent.getExtras();
                if (bundle != null) imageUri = bundle.getParcelable("imageUri");

                // load the image
                this.loadImage(imageUri, false);
            }
            else
            {
                // no Uri was passed, show the error
                showLoadError();
                // close the activity
                this.closeActivity();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Done closes every panel first, which drops a filter preview still shown on the strength
        // layer, and then starts a save unless a load or save is already running.
        if (id == R.id.action_done)
        {
            // close any open panel before saving
            hideAllPanels();

            if (!isSaving)
            {
                Bitmap.CompressFormat comp;
                // The pngfile preference defaults to false, so JPEG is used unless the preference
                // is set.
                if (BaseApplication.getPreference("pngfile", false))
                {
                    comp = Bitmap.CompressFormat.PNG;
                }
                else
                {
                    comp = Bitmap.CompressFormat.JPEG;
                }

                // Quality 98 and overwrite are requested here; this call fills exportParams, which
                // the SaveImageTask constructor on the next line receives, so the order matters.
                this.prepareExport(98, comp, true);

                saveTask = new SaveImageTask(this, exportParams, new ImageSavedCallback(this));
                saveTask.execute();

                // isSaving is raised right after the task starts; both steps run on the main
                // thread, so no second Done tap can be handled between them.
                beginProgress();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts an asynchronous load of the bitmap and its Exif data and shows progress meanwhile,
     * passing keepEdits on to ImageLoadListener. A null uri shows the load error and finishes the
     * activity instead.
     */
    private void loadImage(Uri uri, boolean keepEdits)
    {
        // if the bitmap could not be loaded indicate the error to the user and quit
        if (uri != null)
        {
            // The screen width in pixels is handed to the task together with this activity.
            int windowWidth = getResources().getDisplayMetrics().widthPixels;

            loadTask = new BitmapLoadTask(windowWidth, this, false, new ImageLoadListener(this, keepEdits));

            beginProgress();

            // load the Bitmap/Exif
            loadTask.execute(imageUri);
        }
        else
        {
            // Couldn't load the bitmap, show the error to user and quit
            showLoadError();

            // close the activity
            closeActivity();
        }
    }

    final void closeActivity()
    {
        this.finish();
    }

    // 0 hides the progress indicator, 1 shows it
    private void setProgressVisible(int state)
    {
        // Values other than 0 and 1 change nothing. The API check must match the one in onCreate,
        // because only the progress field found there is non-null.
        switch (state)
        {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    progressBar.setVisibility(View.GONE);
                else
                    progressBarCircular.setVisibility(View.GONE);
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    progressBarCircular.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets isSaving before showing the indicator, so the flag is raised for loads as well as
     * saves.
     */
    private void beginProgress()
    {
        this.isSaving = true;

        // show progress bar to user
        setProgressVisible(1);
    }

    /**
     * Package-private; clearing isSaving lets applyFilter, pushEditHistory and the Done action
     * work again, and the indicator is hidden.
     */
    final void endProgress()
    {
        this.isSaving = false;

        // hide the progress bar
        setProgressVisible(0);
    }

    final void showLoadError()
    {
        // notify the user the image could not be loaded
        MessageToaster.showMessage(this, R.string.cannot_load_image);
    }

    /**
     * Only the Uri is kept across recreation, under the same savedUri key that onCreate reads
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // save the Uri so it can be loaded again on recreation
        outState.putParcelable("savedUri", imageUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Only successful results are handled; request code 2 is the crop result, and any other
        // code is ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 2: // cropped image delivered
                    if (data != null)
                    {
                        // get the Uri of the cropped image
                        imageUri = data.getData();
                        // copy the cropped image into the app cache
                        if (FileUtils.saveCroppedImage(getApplication(), imageUri))
                        {
                            // load the cached copy
                            imageUri = FileUtils.getCacheFileUri(getApplicationContext(), "cropped_picture.jpeg");
                            // The crop is copied into the cache and the cached
                            // cropped_picture.jpeg is reloaded with keepEdits true; if copying
                            // fails, imageUri still holds the Uri returned by the crop.
                            loadImage(imageUri, true);
                        }
                        else
                        {
                            // Something went wrong while trying to cache the image, warn user.
                            ErrorMessages.showImageLoadError(MainActivity.this);
                        }
                    }
                    else
                    {
                        // something went wrong, cannot load the image
                        ErrorMessages.showImageLoadError(MainActivity.this);
                    }
                    break;
            }
        }
    }

    /**
     * Picks the filter for filterType, reusing currentFilter when it already has the needed class
     * and creating one otherwise, then sets its starting value and passes it to updateFilter. Does
     * nothing while isSaving is set. Example: choosing CONTRAST twice keeps a single
     * ContrastFilter and puts its contrast back to 1.0 each time.
     */
    void applyFilter(String filterName, FilterType filterType)
    {
        if (!isSaving)
        {
            // The strength slider is moved back to 100 before the new filter is shown.
            resetStrengthSlider();
            switch (filterType)
            {
                // NONE sets no value, so a reused PassThroughFilter is left as it was.
                case NONE:
                    if (currentFilter == null || !(currentFilter instanceof PassThroughFilter))
                    {
                        currentFilter = new PassThroughFilter();
                    }
                    break;
                case BRIGHTNESS:
                    if (currentFilter == null || !(currentFilter instanceof BrightnessFilter))
                    {
                        currentFilter = new BrightnessFilter();
                    }
                    ((BrightnessFilter) currentFilter).setBrightness(0.0f);
                    break;
                case CONTRAST:
                    if (currentFilter == null || !(currentFilter instanceof ContrastFilter))
                    {
                        currentFilter = new ContrastFilter();
                    }
                    ((ContrastFilter) currentFilter).setContrast(1.0f);
                    break;
                case EXPOSURE:
                    if (currentFilter == null || !(currentFilter instanceof ExposureFilter))
                    {
                        currentFilter = new ExposureFilter();
                    }
                    ((ExposureFilter) currentFilter).setExposure(0.0f);
                    break;

                // HIGHLIGHTS and SHADOWS share HighlightsShadowsFilter, so moving from one to the
                // other reuses the instance and sets only its own value: highlights start at 1.0
                // and shadows at 0.0.
                case HIGHLIGHTS:
                    if (currentFilter == null || !(currentFilter instanceof HighlightsShadowsFilter))
                    {
                        currentFilter = new HighlightsShadowsFilter();
                    }
                    ((HighlightsShadowsFilter) currentFilter).setHighlights(1.0f);
                    break;
                case SHADOWS:
                    if (currentFilter == null || !(currentFilter instanceof HighlightsShadowsFilter))
                    {
                        currentFilter = new HighlightsShadowsFilter();
                    }
                    ((HighlightsShadowsFilter) currentFilter).setShadows(0.0f);

                    break;
                // The overlay kinds load a bitmap named by filterName: OVERLAY and COLOR_OVERLAY
                // through loadOverlayBitmap, SIMPLE through loadAssetBitmap. OVERLAY and SIMPLE
                // start at strength 1 and COLOR_OVERLAY at 0.5.
                case OVERLAY:
                    if (currentFilter == null || !(currentFilter instanceof OverlayFilter))
                    {
                        currentFilter = new OverlayFilter();
                    }
                    ((OverlayFilter) currentFilter).setOverlayBitmap(FilterUtils.loadOverlayBitmap(getApplicationContext(), filterName));
                    ((OverlayFilter) currentFilter).setStrength(1f);

                    break;
                case SATURATION:
                    if (currentFilter == null || !(currentFilter instanceof SaturationFilter))
                    {
                        currentFilter = new SaturationFilter();
                    }
                    ((SaturationFilter) currentFilter).setSaturation(1.0f);
                    break;
                case SHARPEN:
                    if (currentFilter == null || !(currentFilter instanceof SharpenFilter))
                    {
                        currentFilter = new SharpenFilter();
                    }
                    ((SharpenFilter) currentFilter).setSharpness(0.0f);
                    break;
                case SIMPLE:
                    if (currentFilter == null || !(currentFilter instanceof ImageOverlayFilter))
                    {
                        currentFilter = new ImageOverlayFilter();
                    }
                    ((ImageOverlayFilter) currentFilter).setOverlayBitmap(FilterUtils.loadAssetBitmap(getApplicationContext(), filterName));
                    ((ImageOverlayFilter) currentFilter).setStrength(1f);
                    break;
                // Vignette starts at 0.68, warmth at 5000 and skew at angle 1; applyAdjustment
                // replaces these values once a slider moves.
                case VIGNETTE:
                    if (currentFilter == null || !(currentFilter instanceof VignetteFilter))
                    {
                        currentFilter = new VignetteFilter();
                    }
                    ((VignetteFilter) currentFilter).setVignette(0.68f);
                    break;
                case WARMTH:
                    if (currentFilter == null || !(currentFilter instanceof WarmthFilter))
                    {
                        currentFilter = new WarmthFilter();
                    }
                    ((WarmthFilter) currentFilter).setTemperature(5000);
                    break;
                case SKEWVERTICAL:
                    if (currentFilter == null || !(currentFilter instanceof SkewVerticalFilter))
                    {
                        currentFilter = new SkewVerticalFilter();
                    }
                    ((SkewVerticalFilter) currentFilter).setAngle(1);
                    break;
                case COLOR_OVERLAY:
                    if (currentFilter == null || !(currentFilter instanceof ColorOverlayFilter))
                    {
                        currentFilter = new ColorOverlayFilter();
                    }
                    ((ColorOverlayFilter) currentFilter).setOverlayBitmap(FilterUtils.loadOverlayBitmap(getApplicationContext(), filterName));
                    ((ColorOverlayFilter) currentFilter).setStrength(0.5f);

                    break;
                default:
                    break;
            }
            // Apply the filter to the view
            this.updateFilter(currentFilter, filterName, filterType);
        }
    }

    /**
     * While a panel is open, back steps one level through goBackPanel instead of leaving; at the
     * top level the activity closes with custom transition animations.
     */
    @Override
    public void onBackPressed()
    {
        if (panelMode != EditorPanel.NONE)
        {
            // we are in a menu section, restore the main options
            goBackPanel(panelMode);
        }
        else
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        }
    }

    /**
     * Builds a fresh exportParams from the current Uri, the edit history, the flips, the rotation
     * and the Exif data. The rotation is the negated matrix angle, minus 180 for a horizontal
     * flip, and minus another 180 for a vertical flip unless the value so far is exactly 0 or
     * -180. Example: with an angle of 90 and both flips the value goes -90, -270, -450; with an
     * angle of 0 and both flips it stops at -180.
     */
    void prepareExport(int jpgQuality, Bitmap.CompressFormat format, boolean overwrite)
    {
        // find the rotation in degrees from the rotation matrix
        float rotation = -ImageUtils.getRotationAngle(rotationMatrix);
        // if flipped horizontally, rotate it 180 degrees.
        if (flipHorizontal) rotation -= 180;
        // if flipped vertically, rotate it 180 degrees
        if (flipVertical && rotation != 0.0f && rotation != -180.0f)
            rotation -= 180.0f;

        exportParams = new ExportParams();
        exportParams.setSourceUri(imageUri);
        // Filters are rebuilt from the EditState snapshots in editHistory; with no history,
        // setFilters is never called.
        if (editHistory != null && !editHistory.isEmpty())
        {
            List filters = FilterUtils.createFilters(getApplicationContext(), editHistory);
            exportParams.setFilters(filters);
        }

        exportParams.setFlipHorizontal(flipHorizontal);
        exportParams.setFlipVertical(flipVertical);
        exportParams.setRotation(rotation);
        exportParams.setFormat(format);
        exportParams.setExif(exifMetadata);
        exportParams.setQuality(jpgQuality);
        exportParams.setOverwrite(overwrite);
    }

    /**
     * Returns to the main toolbar with every panel hidden and panelMode set to NONE. An open
     * ADJUST_SELECTED panel first goes through goBackPanel, which resets the filter, before the
     * general hiding runs.
     */
    final void hideAllPanels()
    {
        if (panelMode == EditorPanel.ADJUST_SELECTED)
        {
            goBackPanel(panelMode);
        }
        if (mainOptionsLayer != null)
        {
            mainOptionsLayer.setVisibility(View.VISIBLE);
        }
        if (filterListLayer != null)
        {
            filterListLayer.setVisibility(View.GONE);
            // The preview is dropped only when the strength layer reports itself shown; isShown
            // also requires all of its ancestors to be visible.
            if (filterStrengthLayer != null && filterStrengthLayer.isShown())
            {
                filterStrengthLayer.setVisibility(View.GONE);
                // revert back to original
                resetFilter();
            }

            if (filterThumbnails != null)
            {
                filterThumbnails.clearSelection();
            }
        }
        if (filterCatLayer != null)
        {
            filterCatLayer.setVisibility(View.GONE);
        }
        if (adjustLayer != null)
        {
            adjustLayer.setVisibility(View.GONE);
        }
        if (toolsLayer != null)
        {
            toolsLayer.setVisibility(View.GONE);
        }
        if (overlayListLayer != null)
        {
            overlayListLayer.setVisibility(View.GONE);
        }
        panelMode = EditorPanel.NONE;
    }

    /**
     * Selecting the panel that is already open closes it; selecting another one first hides the
     * old one through hideAllPanels, then records and reveals the new one. Example:
     * switchPanel(FILTERS_CAT) while FILTERS_CAT is open leaves every panel hidden and panelMode
     * at NONE.
     */
    void switchPanel(EditorPanel panel)
    {
        if (panel == panelMode)
        {
            hideAllPanels();
            return;
        }
        else if (panelMode != EditorPanel.NONE)
        {
            // hide previous panel
            hideAllPanels();
        }

        // The mode is set before the switch, so onBackPressed sees the new mode even when the
        // matching layer reference is null.
        panelMode = panel;

        switch (panel)
        {
            case FILTERS_CAT:
                if (filterCatLayer != null)
                {
                    filterCatLayer.setVisibility(View.VISIBLE);
                }
                break;
            case OVERLAY:
                if (overlayListLayer != null)
                {
                    overlayListLayer.setVisibility(View.VISIBLE);
                }
                break;
            // FILTERS_LIST and OVERLAY_LEAK_LIST both replace their parent list with the shared
            // filterListLayer.
            case FILTERS_LIST:
                // hide cat layer and show filter list
                if (filterCatLayer != null)
                {
                    filterCatLayer.setVisibility(View.GONE);
                }
                if (filterListLayer != null)
                {
                    filterListLayer.setVisibility(View.VISIBLE);
                }
                break;
            case OVERLAY_LEAK_LIST:
                if (overlayListLayer != null)
                {
                    overlayListLayer.setVisibility(View.GONE);
                }
                if (filterListLayer != null)
                {
                    filterListLayer.setVisibility(View.VISIBLE);
                }
                break;
            case ADJUSTMENTS:
                if (adjustLayer != null)
                {
                    adjustLayer.setVisibility(View.VISIBLE);
                }
                break;
            case TOOLS:
                if (toolsLayer != null)
                {
                    toolsLayer.setVisibility(View.VISIBLE);
                }
                break;
            // ADJUST_SELECTED keeps adjustLayer but swaps its option list for the seek bar and
            // bottom text. Main options become INVISIBLE, which, unlike GONE, keeps their space in
            // the layout.
            case ADJUST_SELECTED:
                if (adjustOptionList != null)
                {
                    adjustOptionList.setVisibility(View.GONE);
                }

                if (mainOptionsLayer != null)
                {
                    mainOptionsLayer.setVisibility(View.INVISIBLE);
                }

                if (adjustLayer != null)
                {
                    adjustLayer.setVisibility(View.VISIBLE);
                }
                if (adjustSeekBarLayer != null)
                {
                    adjustSeekBarLayer.setVisibility(View.VISIBLE);
                }
                if (bottomTextBarLayer != null)
                {
                    bottomTextBarLayer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Steps back one level: FILTERS_LIST returns to FILTERS_CAT, OVERLAY_LEAK_LIST to OVERLAY and
     * ADJUST_SELECTED to ADJUSTMENTS, while FILTERS_CAT, ADJUSTMENTS, TOOLS and OVERLAY return to
     * NONE. The list, overlay and selected-adjustment levels call resetFilter, and in several
     * cases panelMode changes only inside the null check of the layer.
     */
    void goBackPanel(EditorPanel panel)
    {
        switch (panel)
        {
            case FILTERS_CAT:
                if (filterCatLayer != null)
                {
                    filterCatLayer.setVisibility(View.GONE);
                    //return to no panel mode since we want to return to main panel
                    panelMode = EditorPanel.NONE;
                }
                break;
            case OVERLAY_LEAK_LIST:
                if (mainOptionsLayer != null)
                {
                    mainOptionsLayer.setVisibility(View.VISIBLE);
                }

                if (filterListLayer != null)
                {
                    filterListLayer.setVisibility(View.GONE);
                    // Here the strength layer is hidden and the filter reset whether or not the
                    // layer was showing, unlike in hideAllPanels.
                    if (filterStrengthLayer != null)
                    {
                        filterStrengthLayer.setVisibility(View.GONE);
                        // revert back to original
                        resetFilter();
                    }

                    if (filterThumbnails != null)
                    {
                        filterThumbnails.clearSelection();
                    }

                    if (overlayListLayer != null)
                    {
                        overlayListLayer.setVisibility(View.VISIBLE);
                    }
                    panelMode = EditorPanel.OVERLAY;
                }
                break;
            case FILTERS_LIST:
                if (mainOptionsLayer != null)
                {
                    mainOptionsLayer.setVisibility(View.VISIBLE);
                }

                if (filterListLayer != null)
                {
                    filterListLayer.setVisibility(View.GONE);
                    if (filterStrengthLayer != null)
                    {
                        filterStrengthLayer.setVisibility(View.GONE);
                        // revert back to original
                        resetFilter();
                    }

                    if (filterThumbnails != null)
                    {
                        filterThumbnails.clearSelection();
                    }

                    if (filterCatLayer != null)
                    {
                        filterCatLayer.setVisibility(View.VISIBLE);
                    }
                    panelMode = EditorPanel.FILTERS_CAT;
                }
                break;
            case ADJUSTMENTS:
                if (adjustLayer != null)
                {
                    adjustLayer.setVisibility(View.GONE);
                }
                panelMode = EditorPanel.NONE;
                break;
            case TOOLS:
                if (toolsLayer != null)
                {
                    toolsLayer.setVisibility(View.GONE);
                    panelMode = EditorPanel.NONE;
                }
                break;
            // Leaving a selected adjustment brings back the option list and the main options and
            // hides the slider and the text bar.
            case ADJUST_SELECTED:
                // revert back to original
                resetFilter();

                if (adjustOptionList != null)
                {
                    adjustOptionList.setVisibility(View.VISIBLE);
                }

                if (mainOptionsLayer != null)
                {
                    mainOptionsLayer.setVisibility(View.VISIBLE);
                }

                if (adjustSeekBarLayer != null)
                {
                    adjustSeekBarLayer.setVisibility(View.GONE);
                }
                if (bottomTextBarLayer != null)
                {
                    bottomTextBarLayer.setVisibility(View.GONE);
                }
                panelMode = EditorPanel.ADJUSTMENTS;
                break;
            case OVERLAY:
                if (overlayListLayer != null)
                {
                    overlayListLayer.setVisibility(View.GONE);
                    if (filterStrengthLayer != null)
                    {
                        filterStrengthLayer.setVisibility(View.GONE);
                        // revert back to original
                        resetFilter();
                    }

                    if (mainOptionsLayer != null)
                    {
                        mainOptionsLayer.setVisibility(View.VISIBLE);
                    }
                    panelMode = EditorPanel.NONE;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Raises the strength slider to 100 only when it is below that: 40 becomes 100, while 100 or
     * more stays. applyAdjustment is not called here.
     */
    private void resetStrengthSlider()
    {
        if (strengthSlider != null && strengthSlider.getValue() < 100)
        {
            strengthSlider.setValue(100);
        }
    }

    /**
     * Moves the strength slider and applies the same percent to the in-edit filter; nothing
     * happens when the slider was not found.
     */
    void setStrengthValue(int value)
    {
        if (strengthSlider != null)
        {
            strengthSlider.setValue(value);
            applyAdjustment(value);
        }
    }

    /**
     * Works like setStrengthValue for the adjustment slider; both go through applyAdjustment, so
     * the filter type in editState decides what the percent means.
     */
    final void setAdjustRangeValue(int value)
    {
        if (adjustRangeSlider != null)
        {
            adjustRangeSlider.setValue(value);
            applyAdjustment(value);
        }
    }

    /**
     * Shows the strength slider and makes the main toolbar INVISIBLE, changing each view only when
     * isShown says it is needed.
     */
    final void showStrengthLayer()
    {
        /*
           Reveal the seekbar layer if necessary
        */
        if (filterStrengthLayer != null && !filterStrengthLayer.isShown())
        {
            filterStrengthLayer.setVisibility(View.VISIBLE);
        }
        /*
         Hide current panel
        */
        if (mainOptionsLayer != null && mainOptionsLayer.isShown())
        {
            mainOptionsLayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the preview on imageView, empties editState and drops currentFilter. The next
     * applyFilter therefore builds a new instance, and until then the null check in
     * applyAdjustment skips all work.
     */
    private void resetFilter()
    {
        // revert back to original
        imageView.reset();
        editState.reset();

        if (currentFilter != null)
        {
            currentFilter = null;
        }
    }

    /**
     * Puts the filter on the view, requests a redraw and records name and type in editState.
     * applyAdjustment later reads that type to know how to cast currentFilter and convert
     * percents.
     */
    private void updateFilter(ImageFilter filter, String filterName, FilterType filterType)
    {
        // only when the view and the edit state exist
        if (imageView != null && editState != null)
        {
            // set the filter
            imageView.setFilter(filter);
            // reapply with the new filter
            imageView.requestRender();

            editState.setFilterName(filterName);
            editState.setFilterType(filterType);
        }
    }

    /**
     * Converts a slider percent into the in-edit filter's value through one FilterUtils helper per
     * type, stores the filter's resulting value in editState as strength, and redraws. Types
     * without a case, such as NONE, change nothing. The casts assume currentFilter matches the
     * type in editState, which applyFilter keeps by setting both together through updateFilter.
     */
    final void applyAdjustment(int percent)
    {

        if (editState != null)
        {
            switch (editState.getFilterType())
            {
                case EXPOSURE:
                    if (currentFilter != null && imageView != null)
                    {
                        ((ExposureFilter) currentFilter).setExposure(FilterUtils.exposureFromPercent(percent));
                        editState.setStrength(((ExposureFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }

                    break;

                case CONTRAST:
                    if (currentFilter != null && imageView != null)
                    {
                        ((ContrastFilter) currentFilter).setContrast(FilterUtils.contrastFromPercent(percent));
                        editState.setStrength(((ContrastFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;

                case BRIGHTNESS:
                    if (currentFilter != null && imageView != null)
                    {
                        ((BrightnessFilter) currentFilter).setBrightness(FilterUtils.brightnessFromPercent(percent));
                        editState.setStrength(((BrightnessFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;

                case WARMTH:
                    if (currentFilter != null && imageView != null)
                    {
                        ((WarmthFilter) currentFilter).setTemperature(FilterUtils.temperatureFromPercent(percent));
                        editState.setStrength(((WarmthFilter) currentFilter).getValue());
                        imageView.requestRender();

                    }
                    break;

                // Highlights and shadows share one converter, and the strength stored is the
                // highlights or shadows value read back from the shared filter.
                case HIGHLIGHTS:
                    if (currentFilter != null && imageView != null)
                    {
                        ((HighlightsShadowsFilter) currentFilter).setHighlights(FilterUtils.highlightsShadowsFromPercent(percent));
                        editState.setStrength(((HighlightsShadowsFilter) currentFilter).getHighlights());
                        imageView.requestRender();
                    }
                    break;

                case SHADOWS:
                    if (currentFilter != null && imageView != null)
                    {
                        ((HighlightsShadowsFilter) currentFilter).setShadows(FilterUtils.highlightsShadowsFromPercent(percent));
                        editState.setStrength(((HighlightsShadowsFilter) currentFilter).getShadows());
                        imageView.requestRender();
                    }
                    break;

                case VIGNETTE:
                    if (currentFilter != null && imageView != null)
                    {
                        ((VignetteFilter) currentFilter).setVignette(FilterUtils.vignetteFromPercent(percent));
                        editState.setStrength(((VignetteFilter) currentFilter).getValue());
                        imageView.requestRender();

                    }
                    break;

                case SATURATION:
                    if (currentFilter != null && imageView != null)
                    {
                        ((SaturationFilter) currentFilter).setSaturation(FilterUtils.saturationFromPercent(percent));
                        editState.setStrength(((SaturationFilter) currentFilter).getValue());
                        imageView.requestRender();

                    }
                    break;

                case SHARPEN:
                    if (currentFilter != null && imageView != null)
                    {
                        ((SharpenFilter) currentFilter).setSharpness(FilterUtils.sharpnessFromPercent(percent));
                        editState.setStrength(((SharpenFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;

                case SKEWVERTICAL:
                    if (currentFilter != null && imageView != null)
                    {
                        ((SkewVerticalFilter) currentFilter).setAngle(FilterUtils.skewFromPercent(percent));
                        editState.setStrength(((SkewVerticalFilter) currentFilter).getAngle());
                        imageView.requestRender();
                    }
                    break;

                // The overlay kinds take their strength from lerpPercent with bounds 0 and 1.
                case SIMPLE:
                    if (currentFilter != null && imageView != null)
                    {
                        ((ImageOverlayFilter) currentFilter).setStrength(FilterUtils.lerpPercent(percent, 0.0f, 1.0f));
                        editState.setStrength(((ImageOverlayFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;

                case OVERLAY:
                    if (currentFilter != null && imageView != null)
                    {
                        ((OverlayFilter) currentFilter).setStrength(FilterUtils.lerpPercent(percent, 0.0f, 1.0f));
                        editState.setStrength(((OverlayFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;

                case COLOR_OVERLAY:
                    if (currentFilter != null && imageView != null)
                    {
                        ((ColorOverlayFilter) currentFilter).setStrength(FilterUtils.lerpPercent(percent, 0.0f, 1.0f));
                        editState.setStrength(((ColorOverlayFilter) currentFilter).getValue());
                        imageView.requestRender();
                    }
                    break;
            }
        }

    }

    /**
     * Looks up both sliders and the bottom text, then gives each button its own listener object.
     * Both sliders use MainIndexListener. It dereferences filterThumbnails and both sliders, so
     * findLayouts must have run and the layout must contain those views.
     */
    private void bindListeners()
    {
        // find and assign controls references
        strengthSlider = (Slider) findViewById(R.id.filter_strenght);
        adjustRangeSlider = (Slider) findViewById(R.id.adjustRange);
        bottomBarText = (TextView) findViewById(R.id.bottomBarText);
        filterThumbnails.setFilterListener(new AdjustmentSelectionListener(this));

        findViewById(R.id.btn_apply).setOnClickListener(new ApplyFilterClickListener(this));

        findViewById(R.id.btn_filters).setOnClickListener(new FiltersToolbarClickListener(this));
        findViewById(R.id.btn_adjustments).setOnClickListener(new ToolbarAdjustmentsListener(this));
        findViewById(R.id.btn_overlays).setOnClickListener(new ToolbarOverlaysListener(this));
        findViewById(R.id.btn_tools).setOnClickListener(new ToolbarToolsListener(this));

        findViewById(R.id.btn_contrast).setOnClickListener(new ContrastAdjustListener(this));
        findViewById(R.id.btn_brigthness).setOnClickListener(new BrightnessListener(this));
        findViewById(R.id.btn_exposure).setOnClickListener(new ExposureListener(this));
        findViewById(R.id.btn_saturation).setOnClickListener(new SaturationListener(this));
        findViewById(R.id.btn_highlights).setOnClickListener(new HighlightsListener(this));
        findViewById(R.id.btn_shadows).setOnClickListener(new ShadowsListener(this));
        findViewById(R.id.btn_sharpness).setOnClickListener(new SharpnessListener(this));
        findViewById(R.id.btn_vignette).setOnClickListener(new VignetteListener(this));
        findViewById(R.id.btn_warmth).setOnClickListener(new WarmthListener(this));


        findViewById(R.id.btn_rotate90).setOnClickListener(new RotateListener(this));
        findViewById(R.id.btn_rotate90back).setOnClickListener(new Rotate90BackClickListener(this));
        findViewById(R.id.btn_flipH).setOnClickListener(new FlipHClickListener(this));
        findViewById(R.id.btn_flipV).setOnClickListener(new FlipVClickListener(this));
        findViewById(R.id.btn_crop).setOnClickListener(new CropClickListener(this));

        findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));

        findViewById(R.id.btn_filter_cancel).setOnClickListener(new FilterCancelClickListener(this));

        strengthSlider.setOnValueChangedListener(new MainIndexListener(this));
        adjustRangeSlider.setOnValueChangedListener(new MainIndexListener(this));


        // filter categories
        findViewById(R.id.btnFilterCat1).setOnClickListener(new MainCategoryClickListener(this));
        findViewById(R.id.btnFilterCat2).setOnClickListener(new UrbanCategoryClickListener(this));
        findViewById(R.id.btnFilterCat3).setOnClickListener(new VintageCategoryClickListener(this));
        findViewById(R.id.btnFilterCat4).setOnClickListener(new SoftCategoryClickListener(this));
        findViewById(R.id.btnFilterCat5).setOnClickListener(new BwCategoryClickListener(this));

        // overlays
        findViewById(R.id.btn_overlay_leak).setOnClickListener(new LightLeakClickListener(this));
        findViewById(R.id.btn_color_overlay).setOnClickListener(new ColorOverlayClickListener(this));

    }

    /**
     * Caches the panel containers; the panel methods null-check each of them before use.
     */
    private void findLayouts()
    {
        filterCatLayer = (RelativeLayout) findViewById(R.id.filterCatList);
        filterListLayer = (RelativeLayout) findViewById(R.id.filterList);
        filterThumbnails = (FilterScrollView) findViewById(R.id.filter_thumbnails);
        adjustLayer = (RelativeLayout) findViewById(R.id.adjustLayer);
        adjustSeekBarLayer = (LinearLayout) findViewById(R.id.adjustSeekBarLayer);
        bottomTextBarLayer = (RelativeLayout) findViewById(R.id.bottomTextBar);
        filterStrengthLayer = (RelativeLayout) findViewById(R.id.filterStrenghtLayout);
        mainOptionsLayer = (LinearLayout) findViewById(R.id.mainOptions);
        toolsLayer = (RelativeLayout) findViewById(R.id.toolsLayer);
        overlayListLayer = (RelativeLayout) findViewById(R.id.overlay_list);
        adjustOptionList = (HorizontalScrollView) findViewById(R.id.adjustOptionList);

    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    //Resume Code and Show Ads
    @Override
    public void onResume()
    {
        super.onResume();

        // Set screen name.
        BaseApplication.getTracker().setScreenName("MainScreen");
        BaseApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        AppUtils.showBannerAd(getApplicationContext(), (LinearLayout) findViewById(R.id.adsLayout));
        if (BaseApplication.adView != null)
        {
            BaseApplication.adView.resume();
        }
    }

    /**
     * bottomBarText is assigned in bindListeners, so this works only once onCreate has run.
     */
    final void setBottomText(int resId)
    {
        bottomBarText.setText(resId);
    }

    /**
     * Commits the in-edit filter. Each field of editState is copied into a new EditState, so later
     * edits cannot change the stored entry, and the copy is appended to editHistory, which is
     * created on first use. Ignored while a load or save runs; prepareExport later rebuilds the
     * export filters from these entries.
     */
    final void pushEditHistory()
    {
        if (!isSaving)
        {
            if (editHistory == null)
            {
                // create edit history object
                editHistory = new LinkedList();
            }

            EditState state = new EditState();
            state.setFilterName(editState.getFilterName());
            state.setFilterType(editState.getFilterType());
            state.setStrength(editState.getStrength());
            state.setFlipped(editState.isFlipped());
            state.setRotation(editState.getRotation());
            state.setAdjustment(editState.getAdjustment());

            editHistory.add(state);

            // render the current filter into the image
            imageView.getBitmapWithFilterApplied();
        }
    }


}
