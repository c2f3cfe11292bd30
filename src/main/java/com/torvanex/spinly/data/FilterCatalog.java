/*
 * Builds fixed, ordered lists of filter presets in seven families. Each static getter creates a
 * fresh ArrayList and fills it with FilterPreset objects in a set order. Every preset pairs a
 * drawable resource ID, a short label, a file name and a FilterType. Families whose file names end
 * in .dat use FilterType.SIMPLE, the light leak family uses OVERLAY with .png names, and the color
 * leak family uses COLOR_OVERLAY with .png names. No state is shared between calls, and the
 * getters may be called in any order.
 */
package com.torvanex.spinly.data;

import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterPreset;
import com.torvanex.spinly.objects.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing is cached. The 116 presets across all seven
 * lists are rebuilt on every call, and two calls to the same getter return distinct lists holding
 * distinct FilterPreset objects.
 */
public class FilterCatalog {

    /**
     * Returns the 47 main presets, M1 through M47, in numeric order, so list index i holds preset
     * number i + 1. For example, get(0) is M1 with main_1.dat and get(46) is M47 with main_47.dat.
     * The list is raw-typed, so callers read its elements as Object and must cast them to
     * FilterPreset.
     */
    public static List getMainFilters() {
        // Because each call makes a new ArrayList, a caller may add, remove or reorder entries
        // without changing what later calls return.
        List filters = new ArrayList<>();
        // Arguments run thumbnail drawable ID, label, file name, then type. The thumbnail suffix,
        // label number and file number all match, so a new entry must keep all three in step.
        // Appending it after M47 leaves the earlier indices unchanged.
        filters.add(new FilterPreset(R.drawable.thumb_main_1, "M1", "main_1.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_2, "M2", "main_2.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_3, "M3", "main_3.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_4, "M4", "main_4.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_5, "M5", "main_5.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_6, "M6", "main_6.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_7, "M7", "main_7.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_8, "M8", "main_8.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_9, "M9", "main_9.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_10, "M10", "main_10.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_11, "M11", "main_11.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_12, "M12", "main_12.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_13, "M13", "main_13.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_14, "M14", "main_14.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_15, "M15", "main_15.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_16, "M16", "main_16.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_17, "M17", "main_17.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_18, "M18", "main_18.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_19, "M19", "main_19.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_20, "M20", "main_20.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_21, "M21", "main_21.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_22, "M22", "main_22.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_23, "M23", "main_23.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_24, "M24", "main_24.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_25, "M25", "main_25.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_26, "M26", "main_26.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_27, "M27", "main_27.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_28, "M28", "main_28.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_29, "M29", "main_29.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_30, "M30", "main_30.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_31, "M31", "main_31.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_32, "M32", "main_32.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_33, "M33", "main_33.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_34, "M34", "main_34.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_35, "M35", "main_35.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_36, "M36", "main_36.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_37, "M37", "main_37.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_38, "M38", "main_38.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_39, "M39", "main_39.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_40, "M40", "main_40.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_41, "M41", "main_41.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_42, "M42", "main_42.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_43, "M43", "main_43.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_44, "M44", "main_44.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_45, "M45", "main_45.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_46, "M46", "main_46.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_main_47, "M47", "main_47.dat", FilterType.SIMPLE));
        // Callers see the insertion order, since nothing sorts the list before it is returned.
        return filters;
    }

    /**
     * Returns the five urban presets U1 to U5, all SIMPLE, each backed by a urban_N.dat file whose
     * N equals its label number.
     */
    public static List getUrbanFilters() {
        List filters = new ArrayList<>();
        // Index 0 is U1 and index 4 is U5, the same index-plus-one numbering the other getters
        // follow.
        filters.add(new FilterPreset(R.drawable.thumb_urban_1, "U1", "urban_1.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_urban_2, "U2", "urban_2.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_urban_3, "U3", "urban_3.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_urban_4, "U4", "urban_4.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_urban_5, "U5", "urban_5.dat", FilterType.SIMPLE));
        return filters;
    }

    /**
     * Returns eight vintage presets, V1 to V8, with vintage_N.dat files and SIMPLE type, built
     * fresh on each call.
     */
    public static List getVintageFilters() {
        List filters = new ArrayList<>();
        // File numbers are not zero-padded in this family, so the eighth entry reads vintage_8.dat
        // rather than a two-digit name.
        filters.add(new FilterPreset(R.drawable.thumb_vintage_1, "V1", "vintage_1.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_2, "V2", "vintage_2.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_3, "V3", "vintage_3.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_4, "V4", "vintage_4.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_5, "V5", "vintage_5.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_6, "V6", "vintage_6.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_7, "V7", "vintage_7.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_vintage_8, "V8", "vintage_8.dat", FilterType.SIMPLE));
        return filters;
    }

    /**
     * Returns eleven soft presets, S1 to S11, paired with soft_N.dat files, all of type SIMPLE.
     */
    public static List getSoftFilters() {
        List filters = new ArrayList<>();
        // The label prefix S is a single letter, like M, U and V. The number after it equals the
        // file's number, so S10 maps to soft_10.dat at index 9.
        filters.add(new FilterPreset(R.drawable.thumb_soft_1, "S1", "soft_1.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_2, "S2", "soft_2.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_3, "S3", "soft_3.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_4, "S4", "soft_4.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_5, "S5", "soft_5.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_6, "S6", "soft_6.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_7, "S7", "soft_7.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_8, "S8", "soft_8.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_9, "S9", "soft_9.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_10, "S10", "soft_10.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_soft_11, "S11", "soft_11.dat", FilterType.SIMPLE));
        return filters;
    }

    /**
     * Returns eleven mono presets labelled Mo1 to Mo11, with mono_N.dat files and SIMPLE type.
     */
    public static List getMonoFilters() {
        List filters = new ArrayList<>();
        // The two-letter prefix Mo keeps these labels apart from the main family's M labels. Mo1
        // and M1 are different strings even though both use file number 1.
        filters.add(new FilterPreset(R.drawable.thumb_mono_1, "Mo1", "mono_1.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_2, "Mo2", "mono_2.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_3, "Mo3", "mono_3.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_4, "Mo4", "mono_4.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_5, "Mo5", "mono_5.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_6, "Mo6", "mono_6.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_7, "Mo7", "mono_7.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_8, "Mo8", "mono_8.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_9, "Mo9", "mono_9.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_10, "Mo10", "mono_10.dat", FilterType.SIMPLE));
        filters.add(new FilterPreset(R.drawable.thumb_mono_11, "Mo11", "mono_11.dat", FilterType.SIMPLE));
        return filters;
    }

    /**
     * Returns twenty light leak presets, L1 to L20. This is the first family here whose type is
     * OVERLAY and whose files are .png rather than .dat.
     */
    public static List getLightLeakFilters() {
        List filters = new ArrayList<>();
        // File numbers are zero-padded to two digits (light_leak_01.png), while thumbnail names
        // and labels are not (leak_thumb_1, L1). A new entry would therefore need its file written
        // as light_leak_21.png but its label as L21 and its thumbnail as leak_thumb_21.
        filters.add(new FilterPreset(R.drawable.leak_thumb_1, "L1", "light_leak_01.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_2, "L2", "light_leak_02.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_3, "L3", "light_leak_03.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_4, "L4", "light_leak_04.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_5, "L5", "light_leak_05.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_6, "L6", "light_leak_06.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_7, "L7", "light_leak_07.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_8, "L8", "light_leak_08.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_9, "L9", "light_leak_09.png", FilterType.OVERLAY));
        // From the tenth entry on, the padding no longer shows, since L10 already has two digits
        // and maps to light_leak_10.png.
        filters.add(new FilterPreset(R.drawable.leak_thumb_10, "L10", "light_leak_10.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_11, "L11", "light_leak_11.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_12, "L12", "light_leak_12.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_13, "L13", "light_leak_13.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_14, "L14", "light_leak_14.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_15, "L15", "light_leak_15.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_16, "L16", "light_leak_16.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_17, "L17", "light_leak_17.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_18, "L18", "light_leak_18.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_19, "L19", "light_leak_19.png", FilterType.OVERLAY));
        filters.add(new FilterPreset(R.drawable.leak_thumb_20, "L20", "light_leak_20.png", FilterType.OVERLAY));
        return filters;
    }

    /**
     * Returns fourteen color leak presets, C1 to C14, typed COLOR_OVERLAY, each naming a
     * color_overlay_NN.png file.
     */
    public static List getColorLeakFilters() {
        List filters = new ArrayList<>();
        // Unlike the light leak family, both the thumbnail name and the file name are zero-padded
        // to two digits here, as in color_leak_thumb_01 and color_overlay_01.png. The label C1 is
        // not padded.
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_01, "C1", "color_overlay_01.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_02, "C2", "color_overlay_02.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_03, "C3", "color_overlay_03.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_04, "C4", "color_overlay_04.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_05, "C5", "color_overlay_05.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_06, "C6", "color_overlay_06.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_07, "C7", "color_overlay_07.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_08, "C8", "color_overlay_08.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_09, "C9", "color_overlay_09.png", FilterType.COLOR_OVERLAY));
        // C10 at index 9 is the first entry where the padded and unpadded numbers read alike:
        // color_leak_thumb_10, C10 and color_overlay_10.png.
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_10, "C10", "color_overlay_10.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_11, "C11", "color_overlay_11.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_12, "C12", "color_overlay_12.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_13, "C13", "color_overlay_13.png", FilterType.COLOR_OVERLAY));
        filters.add(new FilterPreset(R.drawable.color_leak_thumb_14, "C14", "color_overlay_14.png", FilterType.COLOR_OVERLAY));
        // Fourteen entries are returned, the last being C14 with color_overlay_14.png at index 13.
        return filters;
    }
}
