/*
 * Holds the edit choices for one image as plain mutable fields with getters and setters: a flip
 * flag, an adjustment flag, the chosen filter type and name, the rotation and a strength value.
 * reset puts every field back to the values the field initializers give a new instance.
 */
package com.torvanex.spinly.objects;

import com.torvanex.spinly.engine.util.Rotation;

public class EditState {

    private boolean flipped = false;
    private boolean adjustment = true;
    private FilterType filterType = FilterType.NONE;
    private String filterName = "";
    private Rotation rotation = Rotation.NORMAL;
    private float strength = 1.0f;

    public String getFilterName() {
        return filterName;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean getAdjustment() {
        return adjustment;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public float getStrength() {
        return strength;
    }

    public void setFlipped(boolean value) {
        this.flipped = value;
    }

    public void setAdjustment(boolean adjustment) {
        this.adjustment = adjustment;
    }

    public void setRotation(Rotation rotationValue) {
        this.rotation = rotationValue;
    }

    public void setFilterType(FilterType type) {
        this.filterType = type;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setStrength(float value) {
        this.strength = value;
    }

    /**
     * Reset all image configuration.
     */
    public void reset() {
        // These values must stay in step with the initializers above, otherwise a reset instance
        // and a fresh one would differ.
        this.flipped = false;
        this.adjustment = true;
        this.filterType = FilterType.NONE;
        this.filterName = "";
        this.rotation = Rotation.NORMAL;
        this.strength = 1.0f;
    }
}
