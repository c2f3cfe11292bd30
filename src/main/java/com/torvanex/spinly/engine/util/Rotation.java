package com.torvanex.spinly.engine.util;

/**
 * Enum type to describe the rotation
 * applied to an image.
 */
public enum Rotation {
    /**
     * These values are quarter-turn rotations. EditState stores one as its rotation.
     */
    NORMAL,
    /**
     * The declaration order gives the number of quarter turns; TwoInputFilter.setRotation uses the
     * ordinal.
     */
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
