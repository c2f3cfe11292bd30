/*
 * Carries a filter selection through a Parcel in one of two layouts, chosen by kind. Kind 1 holds
 * an overlay name and alpha, and any other kind holds six adjustment values. writeToParcel writes
 * kind first, and the reading constructor uses it to pick the same layout, so both sides must list
 * the fields in the same order.
 */
package com.torvanex.spinly.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object type used to transmit the selected
 * filters, using Parcelable.
 */
public class SelectedFilters implements Parcelable {
    /**
     * Android finds this static field by its name when it recreates the object from a Parcel.
     */
    public static final Creator CREATOR = new SelectedFiltersCreator();

    private int kind = 1;
    private float overlayAlpha = 1;
    private String overlayName = null;

    private float contrast = 1f;
    private float brightness = 0f;
    private float exposure = 1f;
    private float shadows = 0f;
    private float warmth = 5000f;
    private float saturation = 0.65f;



    SelectedFilters(Parcel source) {
        this.kind = source.readInt();

        // When the adjustment layout is read, overlayName stays null and overlayAlpha stays 1.
        // When kind 1 is read, the six adjustments keep their defaults.
        if(this.kind == 1) {
            this.overlayName = source.readString();
            this.overlayAlpha = source.readFloat();
        }
        else {
            this.contrast = source.readFloat();
            this.brightness = source.readFloat();
            this.exposure = source.readFloat();
            this.shadows = source.readFloat();
            this.warmth = source.readFloat();
            this.saturation = source.readFloat();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(this.kind == 1) {
            dest.writeInt(this.kind);

            dest.writeString(this.overlayName);
            dest.writeFloat(this.overlayAlpha);
        } else {
            dest.writeInt(this.kind);

            // The order contrast, brightness, exposure, shadows, warmth, saturation matches the
            // reads in the constructor.
            dest.writeFloat(this.contrast);
            dest.writeFloat(this.brightness);
            dest.writeFloat(this.exposure);
            dest.writeFloat(this.shadows);
            dest.writeFloat(this.warmth);
            dest.writeFloat(this.saturation);
        }
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }
}
