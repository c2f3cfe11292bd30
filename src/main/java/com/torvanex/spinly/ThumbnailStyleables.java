package com.torvanex.spinly;

/**
 * Attribute arrays for obtainStyledAttributes, built from the custom attrs of res/values/attrs.xml
 * in the index order the views read them. obtainStyledAttributes needs each array sorted by
 * ascending attr id; aapt numbers the attrs in the order attrs.xml declares them, so attrs.xml
 * declares btnFontSize, btnImage, btnText in this order.
 */
public final class ThumbnailStyleables {

    /** CategoryButton: 0 text size, 1 image, 2 text. */
    public static final int[] CategoryBtnAttrs = {R.attr.btnFontSize, R.attr.btnImage, R.attr.btnText};

    /** ThumbnailView: 0 image. */
    public static final int[] ThumbnailBtnAttrs = {R.attr.thumbImage};

    /** ProgressBarCircular: 0 indicator colour. */
    public static final int[] ProgressBarCircular = {R.attr.progressColor};
}
