/*
 * Loads bitmaps from app assets, maps 0–100 slider percents onto filter parameter ranges, reads a
 * stored GPU texture-size limit, and builds filter objects from saved EditState entries. Assets
 * come from two folders: "data" files are decrypted through AppUtils and cached in the static
 * bitmapCache, while "overlays" files are plain images decoded fresh on every call. createFilters
 * walks the EditState list in order, creates one filter per recognised type, and passes each
 * entry's strength to it. For overlay types it also fetches a bitmap through one of the two
 * loaders. All state is static and shared by every caller: the bitmap cache and a lazily decrypted
 * string built from encodedData.
 */
package com.torvanex.spinly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torvanex.spinly.engine.adjustments.BrightnessFilter;
import com.torvanex.spinly.engine.adjustments.ContrastFilter;
import com.torvanex.spinly.engine.adjustments.ExposureFilter;
import com.torvanex.spinly.engine.adjustments.HighlightsShadowsFilter;
import com.torvanex.spinly.engine.adjustments.SaturationFilter;
import com.torvanex.spinly.engine.adjustments.SharpenFilter;
import com.torvanex.spinly.engine.adjustments.VignetteFilter;
import com.torvanex.spinly.engine.adjustments.WarmthFilter;
import com.torvanex.spinly.engine.overlays.ColorOverlayFilter;
import com.torvanex.spinly.engine.overlays.OverlayFilter;
import com.torvanex.spinly.engine.overlays.ImageOverlayFilter;
import com.torvanex.spinly.engine.util.Rotation;
import com.torvanex.spinly.objects.EditState;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A utility class to help filter stuff
 */
public class FilterUtils {
    /**
     * Fixed byte table whose only use is in getDecodedString, which passes it to
     * AppUtils.decryptToString.
     */
    private static final byte[] encodedData = new byte[]{ -114, -59, -41, 72, 123, 49, 78, -82, 2, -102, -102, -24, -21, -86, -95, 124, -70, -22, 107, 103, -31, 76, -84, 8, -88, -41, -50, -112, -108, 79, -119, 113, -127, -126, 68, -16, -5, 20, -17, 115, 35, -26, -27, 30, 30, -115, 7, 99, -108, 1, 82, -125, -68, 89, -64, -40, -119, 85, 62, 28, 20, -67, 88, 52, 124, 50, 127, 82, 8, 39, -6, 71, 17, 100, -43, -121, 109, 115, 2, 11, -48, 17, 122, -3, 24, 49, -13, -116, 5, 88, -77, -90, -47, 87, 26, -4, -126, -120, -113, 61, 38, 20, -111, -28, -19, 26, 55, 123, -51, 126, 9, 0, -62, -44, 26, -96, -51, -14, -19, 122, -105, -89, 54, 78, -44, -82, -119, 97, 36, -43, 47, -24, -66, -96, -13, -50, -128, 70, 117, 63, 114, -39, 57, -68, 39, -49, -118, 118, -60, -26, -19, -14, 55, 43, -13, -34, 56, -58, -109, 7, -46, 94, -9, 11, -50, -6, -7, -19, -20, 3, -55, -117, 73, -77, 117, 19, 68, -52, -8, 105, -26, 97, -81, 27, -8, -21, 41, -89, 76, -42, -115, -19, 16, 103, -102, -14, -50, 72, 105, -55, -6, -62, -115, -36, -110, 61, -93, 26, 55, -22, 89, -31, -113, 109, -26, -27, 63, 123, -82, -69, 126, -94, 100, 7, -124, 93, -104, 29, 74, -99, -93, -110, 48, -80, 97, -40, 12, -89, 43, 53, -98, -100, 79, 127, 124, -95, 11, -79, -24, -107, 38, -76, 8, -37, 37, -18, -100, -53, 13, 65, 119, -4, 85, 88, -87, -29, 4, 34, 55, -7, -59, 63, -111, -77, 2, -7, 60, -120, -15, 118, 9, 111, -54, 118, -117, 63, 76, -44, 53, 102, -105, -20, -29, 119, -17, -128, -18, 97, -117, 114, -17, -122, 82, 106, 90, -94, 11, 109, 93, -33, 114, -39, -27, -78, -106, 85, -44, -113, -63, -29, -22, -51, 64, -90, -122, 50, -96, 44, -7, -20, 21, 112, -78, -1, -63, -104, -113, -72, -39, 29, 99, 122, -8, -80, 117, 121, -99, 111, 65, -87, -14, 65, -111, -122, -25, -103, -88, 96, -103, -96, 105, 97, 61, 46, -20, -26, 32, -48, 0, 80, 2, -17, 127, -5, -116, -89, -32, 126, -18, -92, 71, -56, 13, -48, 66, 29, 50, -107, 57, -80, -124, -124, -95, -12, 5, -51, 64, 112, -19, -102, -67, 112, 54, 84, 17, -37, 116, 81, -92, 51, -39, -91, 105, 51, -88, 46, -20, 114, 17, -63, 124, 73, -9, 78, -26, 120, -16, 14, 121, 15, 122, -6, 56, -36, 37, -42, -62, -96, -111, 28, -32, -38, -95, 91, 38, 85, -124, 120, -123, -42, -121, 97, -59, 76, -68, -16, -92, -65, -46, -15, 59, -95, 83, -26, -113, -100, -68, 42, 12, -108, -70, 118, -86, 71, -120, -101, -117, -103, 1, 118, 24, 41, 53, -23, -97, 109, 49, -44, 46, 85, -42, -72, 127, -32, 0, 31, -51, 67, 0, -83, 72, -40, 68, -120, 60, 29, 84, -108, 76, 87, 3, 17, 83, -91, 74, 57, -121, 63, -106, -20, -82, 122, 63, -75, 17, -55, 85, -7, 63, -92, 78, 77, -46, -110, -3, -50, 34, -36, -115, -70, -72, 19, 3, -50, 111, 3, -46, 90, 49, 0, -15, 6, -79, 101, 89, 33, -81, -125, -62, 54, 100, -95, -86, -60, -81, -127, -78, -121, -88, 120, -86, 16, 31, -24, -15, 52, 99, -84, 16, 75, -1, 38, 105, -95, 30, 53, -82, 103, 20, -9, 112, -125, -100, -113, 76, 12, -29, 105, -8, 91, 12, -128, 51, -99, -117, 54, -74, -110, -32, 4, -85, -119, 29, 63, -47, -94, 88, -123, -71, 33, -57, 46, -77, 0, 21, 123, -80, 30, 6, 101, 36, 19, -33, -40, -33, 24, 5, -69, -122, -21, 19, 10, 45, -90, 98, -18, 20, -87, 59, 95, 0, 18, 74, 59, -107, -33, 122, 16, 72, 127, -100, -47, -95, 50, 104, 92, -62, -35, -59, 127, -106, -122, -121, 82, 4, 48, -37, 30, 122, -102, -52, 21, 59, -1, 21, -82, -12, -95, 106, 118, -67, -45, 50, -62, -78, 89, -54, 93, 101, 73, 10, -20, 56, -128, 106, 0, -58, 26, 87, -91, 51, -70, 124, 14, 1, 6, -104, -4, -123, 123, -42, 8, -40, 31, -70, 78, -62, 6, 116, 61, -19, -122, -111, -32, -4, 103, 122, -118, 29, -34, -128, -18, -16, -94, 71, 75, -121, 79, 91, 82, 78, 2, -61, 100, 64, 34, 41, 72, 53, 123, 60, 48, 55, 117, -21, 94, 109, -40, -105, 90, -71, 25, 65, 17, 39, 73, -8, 2, 116, 126, -8, -12, -40, -80, -19, -21, 98, -70, -67, 55, 65, -118, -22, 1, 79, -89, -19, 70, 86, 58, -110, 98, -11, 79, -8, 62, -78, -73, -60, 5, 19, -53, -51, -85, 11, -45, 28, -98, 112, 84, 14, -58, 91, -32, 36, 108, 125, -25, -101, -96, -24, 7, -22, -19, 52, -33, -22, 120, -17, -94, -15, -15, 99, 105, 64, 103, -86, 2, -30, -30, -90, -46, -51, 5, 17, -61, 67, -124, -75, -7, 114, -37, 96, 59, -28, -67, 63, -96, -46, -29, 27, 112, 8, -60, -37, 95, -122, -85, -28, -16, 82, -86, -77, 50, 101, -39, -95, -83, -94, -69, 2, 50, 15, -46, 66, 26, 106, -108, -113, 110, -89, -116, -16, -73, -123, 104, 31, 41, -78, -27, -28, -31, 6, 116, 39, -101, -68, 23, 43, 65, 43, -91, -51, 78, -88, 30, 27, -84, -8, 4, -73, -40, 68, 67, -99, 4, 122, -125, -75, 125, 33, 121, 125, 84, -90, -59, -36, 113, -30, 111, -75, 40, -30, 42, -86, -109, 115, -110, -60, -3, 62, -32, -118, 91, -18, 84, 58, 9, -128, -62, 12, 54, -14, 18, -66, 71, 48, -93, -98, -78, -114, -12, -97, 85, 34, 120, -75, -19, 10, 54, -73, -93, -58, -15, 118, -107, -128, -24, -39, -16, 72, 70, -7, -47, -88, 5, -114, 119, -88, 125, -95, 45, 11, 55, 97, 91, -33, 60, -79, -86, -41, -114, 68, 106, -23, 71, 46, -124, 19, 45, -123, -106, 103, -30, 111, 61, -113, 83, 66, -92, -4, -25, -88, -96, -72, 56, 85, 98, -14, 2, -20, 37, -104, 2, 58, 65, 81, 75, 76, 51, -116, -100, 58, -70, 27, 9, 107, -87, -2, -27, -42, 40, -76, -17, 43, -86, -117, 7, -77, 31, 84, 19, 63, -126, -17, 110, -21, 32, 5, -93, 108, -113, -19, -35, -114, -73, -36, 9, 38, 60, -68, 22, 23, -28, 31, -122, -37, 32, 11, 124, 57, 46, -13, 2, 12, 81, -11, 113, 42, -117, -23, 11, -78, 38, 110, 95, -89, -37, 82, -35, 35, 33, 110, 17, 101, -43, 21, -56, 97, 103, -121, -97, 97, 13, 73, 96, -38, 26, -91, -21, 8, -104, 10, 110, 95, 106, -42, 114, 30, 83, -81, -14, 112, 127, -89, -40, -62, -29, -32, 64, 2, 16, -56, 54, 95, -103, -34, -105, 99, -105, 110, -13, 10, -128, 43, -80, 54, -32, 36, 127, -22, 36, -85, -30, -15, -18, 118, -124, -46, 15, 110, -29, 54, -17, 78, 57, 104, 75, -108, 9, -67, 50, -39, 116, -46, 84, 13, 51, -112, 43, -128, 12, -11, 50, -124, 93, -84, 103, -123, 95, -23, 41, -17, 44, -53, 24, -94, 113, 96, -4, -128, 24, -43, -124, 16, 27, -78, 29, -16, 120, -70, 120, -82, -80, -97, 124, -27, 88, 24, 21, 100, 46, 78, 77, 0, -87, -39, -63, 116, -4, -9, 38, -8, 26, 72, -94, -19, 66, -46, -2, 3, -84, -44, -1, 29, 117, 0, 88, 95, -19, 34, -107, 27, 99, -97, -115, 98, 46, 123, 126, 16, -101, 122, -1, -73, -53, 20, -103, 46, -2, 98, 97, -70, -4, -22, -39, -29, 115, -48, -93, 103, 67, -70, -68, -30, -4, -93, -56};

    // A simple cache so we don't need to recreate the bitmap
    private static Map bitmapCache = new HashMap();
    /**
     * Filled on first use by getDecodedString. A null or empty value both count as not yet
     * decoded, so an empty decryption result is decrypted again on the next call.
     */
    private static String decodedString = null;

    /**
     * Gets the decrypted bitmap from the assets data folder
     */
    public static Bitmap loadAssetBitmap(Context context, String asset) {
        // A null context or name returns null before the cache is read, so nothing is stored for
        // such calls.
        if (context == null || asset == null)
            return null;

        // The cache key is the bare asset name, without the "data/" prefix. The map is static, so
        // a decoded Bitmap is shared by every caller asking for that name and stays held for as
        // long as the class is loaded.
        Bitmap cached = (Bitmap) bitmapCache.get(asset);
        if (cached == null) {
            try {
                InputStream is = context.getAssets().open("data/" + asset);
                byte[] enc = FileUtils.readAllBytes(is);
                // Decryption is delegated to AppUtils. A null result returns null at once without
                // a cache entry, so a later call reads and decrypts the file again.
                byte[] dec = AppUtils.decryptBytes(enc);
                if (dec == null)
                    return null;
                // If decodeByteArray yields null, that null is put in the map, and the next get
                // still returns null, so the next call retries the whole read.
                cached = BitmapFactory.decodeByteArray(dec, 0, dec.length);
                bitmapCache.put(asset, cached);
            } catch (IOException e) {
                // On a read failure the stack trace is printed and null is returned, with nothing
                // cached, so later calls try again.
                e.printStackTrace();
                cached = null;
            }
        }
        return cached;
    }

    /**
     * Gets the bitmap from the assets overlays folder
     */
    public static Bitmap loadOverlayBitmap(Context context, String asset) {

        if (context == null || asset == null)
            return null;

        Bitmap overlayBitmap = null;
        try {
            // Overlay assets are plain image files, read without decryption or caching, so each
            // call decodes a fresh Bitmap and closes its stream.
            InputStream stream = context.getAssets().open("overlays/" + asset);
            if (stream != null) {
                overlayBitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            }
        } catch (IOException e) {
            // Failures are logged under the "GPUUtils" tag and the method returns null, which
            // createFilters passes straight to the overlay filter's setter.
            Log.e("GPUUtils", "IOException for file" + asset, e);
        }
        return overlayBitmap;
    }

    /**
     * Uses two lines split at 50. Below 50 it uses 0.3..1.7, so 0 gives 0.3 and 49 gives 0.986.
     * From 50 it uses -0.3..2.3, so 50 gives 1.0, 75 gives 1.65 and 100 gives 2.3. The upper half
     * rises faster than the lower half.
     */
    public static float brightnessFromPercent (int percent)
    {
        if (percent < 50)
            return lerpPercent(percent, 0.3f, 1.7f);
        else
            return lerpPercent(percent, -0.3f, 2.3f);
    }

    /**
     * The range is centred on zero: 0 gives -0.5, 50 gives 0 and 100 gives 0.5.
     */
    public static float contrastFromPercent (int percent)
    {
        return lerpPercent(percent, -0.5f, 0.5f);
    }

    /**
     * The int bounds are widened to float. 0 gives -2, 25 gives -1, 50 gives 0 and 100 gives 2.
     */
    public static float exposureFromPercent (int percent)
    {
        return lerpPercent(percent, -2, 2);
    }

    /**
     * 0 gives 0, 50 gives 1 and 100 gives 2, so the midpoint of the slider maps to 1.
     */
    public static float saturationFromPercent (int percent)
    {
        return lerpPercent(percent, 0.0f, 2.0f);
    }

    /**
     * The output equals the percent divided by 100, so 30 gives 0.3.
     */
    public static float vignetteFromPercent (int percent)
    {
        return lerpPercent(percent, 0.0f, 1.0f);
    }

    /**
     * Uses two lines split at 50. Below 50 it uses -0.3..0.3, so 0 gives -0.3 and 25 gives -0.15.
     * From 50 it uses -1..1, so 50 gives 0, 75 gives 0.5 and 100 gives 1. Values therefore stay
     * close to zero on the lower half.
     */
    public static float tintFromPercent (int percent)
    {
        if (percent < 50)
            return lerpPercent(percent, -0.3f, 0.3f);
        else
            return lerpPercent(percent, -1.0f, 1.0f);
    }

    /**
     * The result falls as the percent rises. The lerp runs from 0.08 to 0.68, so 0 gives
     * 0.76-0.08=0.68, 50 gives 0.76-0.38=0.38 and 100 gives 0.76-0.68=0.08.
     */
    public static float gammaFromPercent (int percent)
    {
        return 0.76f - lerpPercent(percent, 0.08f, 0.68f);
    }

    /**
     * The range is linear from 4000 to 6000, so 50 gives 5000 and 25 gives 4500.
     */
    public static float temperatureFromPercent (int percent)
    {
        return lerpPercent(percent, 4000, 6000);
    }

    /**
     * The range is asymmetric: 0 gives -1, 25 gives 0, 50 gives 1 and 100 gives 3.
     */
    public static float highlightsFromPercent (int percent)
    {
        return lerpPercent(percent, -1, 3);
    }

    /**
     * 0 gives 0 and 100 gives 1: highlights start at 100, shadows at 0, both unchanged there.
     */
    public static float highlightsShadowsFromPercent (int percent)
    {
        // The output is the percent as a fraction, for example 25 gives 0.25.
        return lerpPercent(percent, 0.0f, 1.0f);
    }

    /**
     * 0 gives -4, 50 gives 0, and 100 gives 4.
     */
    public static float sharpnessFromPercent (int percent)
    {
        return lerpPercent(percent, -4.0f, 4.0f);
    }

    /**
     * 0 gives 0, 50 gives 1 (no skew), and 100 gives 2.
     */
    public static float skewFromPercent (int percent)
    {
        return lerpPercent(percent, 0.0f, 2.0f);
    }

    /**
     * Linear interpolation that does not clamp its input. Percents outside 0..100 extrapolate:
     * with 0..1, 150 gives 1.5 and -20 gives -0.2. The int percent is promoted to float in the
     * multiplication, so there is no integer truncation. Example: (1.7-0.3)*20/100+0.3 = 0.58.
     */
    public static float lerpPercent (int percent, float min, float max)
    {
        return (max - min) * percent / 100.0f + min;
    }

    /**
     * Returns 1024 when context is null or no value is stored. Only values above 4096 are reduced:
     * a stored 8192 gives 4096, while a stored 2048 is returned unchanged.
     */
    public static int gpuMaxTextureSize (Context context)
    {
        int maxTextureSize = 1024;
        if (context != null) {
            // Reads the "gpuMax" preference with 0 as the default, so an unset key is handled by
            // the 1024 branch below.
            maxTextureSize = AppUtils.getPrefInt(context, "gpuMax", 0);
            // default to 1024 texture size
            if (maxTextureSize == 0)
                maxTextureSize = 1024;
                // limit it to the max so we don't go over
            else if (maxTextureSize > 4096)
                maxTextureSize = 4096;
        }
        return maxTextureSize;
    }

    /**
     * Creates a list of filters given a list of EditStates
     */
    public static List createFilters(Context context, List serializedFilters) {
        // The returned list is never null. With a null context or input list it comes back empty.
        // Elements are filter objects of different classes, held as Object in a raw list.
        List filters = new LinkedList<>();
        if (context == null || serializedFilters == null)
            return filters;

        Object imageFilter;
        // Output keeps input order, but entries of type NONE or of an unlisted type add nothing,
        // so the result can be shorter than the input and its indices need not match the input's.
        for (int i = 0; i < serializedFilters.size(); i++) {
            imageFilter = null;
            // Each element is cast to EditState, so any other element type throws
            // ClassCastException. Switching on a null filter type throws NullPointerException.
            switch (((EditState)serializedFilters.get(i)).getFilterType()) {

                case NONE:
                    break;
                case BRIGHTNESS:
                {
                    // The stored strength goes to the setter as it is. This method does not apply
                    // any of the percent converters above.
                    imageFilter = new BrightnessFilter();
                    if (imageFilter != null) {
                        ((BrightnessFilter)imageFilter).setBrightness(((EditState) serializedFilters.get(i)).getStrength());
                    }
                } break;
                case CONTRAST:
                {
                    imageFilter = new ContrastFilter();
                    if (imageFilter != null) {
                        ((ContrastFilter)imageFilter).setContrast(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case EXPOSURE:
                {
                    imageFilter = new ExposureFilter();
                    if (imageFilter != null) {
                        ((ExposureFilter)imageFilter).setExposure(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case HIGHLIGHTS:
                {
                    // HIGHLIGHTS sets only the highlights value on a new HighlightsShadowsFilter,
                    // leaving its shadows setting at whatever the constructor gives.
                    imageFilter = new HighlightsShadowsFilter();
                    if (imageFilter != null) {
                        ((HighlightsShadowsFilter)imageFilter).setHighlights(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                // Highlights and shadows each get their own HighlightsShadowsFilter instance, so one
                // entry never changes the other's setting.
                case SHADOWS:
                {
                    imageFilter = new HighlightsShadowsFilter();
                    if (imageFilter != null) {
                        ((HighlightsShadowsFilter)imageFilter).setShadows(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case OVERLAY:
                {
                    // The overlay bitmap is looked up by the entry's filter name in the uncached
                    // overlays folder. Each OVERLAY entry therefore decodes its own Bitmap, and a
                    // missing file passes null to setOverlayBitmap.
                    imageFilter = new OverlayFilter();
                    if (imageFilter != null) {
                        ((OverlayFilter)imageFilter).setOverlayBitmap(loadOverlayBitmap(context, ((EditState)serializedFilters.get(i)).getFilterName()));
                        ((OverlayFilter)imageFilter).setStrength(((EditState)serializedFilters.get(i)).getStrength());
                        ((OverlayFilter)imageFilter).setRotation(Rotation.NORMAL, false, true);
                    }
                } break;
                case COLOR_OVERLAY:
                {
                    // Built the same way as OVERLAY: an uncached bitmap from the overlays folder,
                    // the stored strength, and the same setRotation arguments.
                    imageFilter = new ColorOverlayFilter();
                    if (imageFilter != null) {
                        ((ColorOverlayFilter)imageFilter).setOverlayBitmap(loadOverlayBitmap(context, ((EditState)serializedFilters.get(i)).getFilterName()));
                        ((ColorOverlayFilter)imageFilter).setStrength(((EditState)serializedFilters.get(i)).getStrength());
                        ((ColorOverlayFilter)imageFilter).setRotation(Rotation.NORMAL, false, true);
                    }
                } break;
                case SATURATION:
                {
                    imageFilter = new SaturationFilter();
                    if (imageFilter != null) {
                        ((SaturationFilter)imageFilter).setSaturation(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case SHARPEN:
                {
                    imageFilter = new SharpenFilter();
                    if (imageFilter != null) {
                        ((SharpenFilter)imageFilter).setSharpness(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case SIMPLE:
                {
                    // SIMPLE reads from the encrypted, cached data folder instead. Two SIMPLE
                    // entries with the same name receive the same Bitmap instance from
                    // bitmapCache.
                    imageFilter = new ImageOverlayFilter();
                    if (imageFilter != null) {
                        ((ImageOverlayFilter)imageFilter).setOverlayBitmap(loadAssetBitmap(context, ((EditState)serializedFilters.get(i)).getFilterName()));
                        ((ImageOverlayFilter)imageFilter).setStrength(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case VIGNETTE:
                {
                    imageFilter = new VignetteFilter();
                    if (imageFilter != null) {
                        ((VignetteFilter)imageFilter).setVignette(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                case WARMTH:
                {
                    imageFilter = new WarmthFilter();
                    if (imageFilter != null) {
                        ((WarmthFilter)imageFilter).setTemperature(((EditState)serializedFilters.get(i)).getStrength());
                    }
                } break;
                // Unlisted types fall here and, like NONE, leave imageFilter null so nothing is
                // added.
                default:
                    break;
            }
            // imageFilter is reset to null at the top of each pass, so a skipped entry can never
            // re-add the previous entry's filter.
            if (imageFilter != null) {
                filters.add(imageFilter);
            }
        }
        return filters;
    }

    public static String getDecodedString() {
        // Decrypts encodedData on the first call and keeps the result in decodedString, so later
        // calls return it without decrypting. A null or empty result is not kept, and the next
        // call decrypts again.
        return decodedString == null || decodedString.isEmpty() ? (decodedString = AppUtils.decryptToString(encodedData)) : decodedString;
    }
}
