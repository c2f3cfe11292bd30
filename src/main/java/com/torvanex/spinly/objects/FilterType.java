package com.torvanex.spinly.objects;

/**
 * Enum type to define all filter types for
 * the presets available to the user.
 */
public enum  FilterType {
    /**
     * Filter notation for no filters
     * applied.
     */
    NONE,

    /**
     * Reordering or renaming these entries changes ordinal() and name() for every stored value.
     */
    SIMPLE,

    OVERLAY,

    CONTRAST,
    BRIGHTNESS,
    SATURATION,
    EXPOSURE,
    HIGHLIGHTS,
    SHADOWS,
    WARMTH,
    VIGNETTE,
    SHARPEN,
    SKEWVERTICAL,
    SKEWHORIZONTAL,
    COLOR_OVERLAY
}
