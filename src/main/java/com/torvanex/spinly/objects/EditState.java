package com.torvanex.spinly.objects;

import com.torvanex.spinly.engine.util.BlendMode;

/**
 * Mutable edit settings for one image. The field initializers and reset() must stay in step.
 */
public class EditState {

    private boolean flipped = false;
    private boolean enabled = true;
    private FilterType filterType = FilterType.NONE;
    private String label = "";
    private BlendMode rotation = BlendMode.NORMAL;
    private float intensity = 1.0f;

    public String getFilterName() {
        return label;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean getAdjustment() {
        return enabled;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public BlendMode getRotation() {
        return rotation;
    }

    public float getStrength() {
        return intensity;
    }

    public void setFlipped(boolean value) {
        this.flipped = value;
    }

    public void setAdjustment(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRotation(BlendMode rotationValue) {
        this.rotation = rotationValue;
    }

    public void setFilterType(FilterType type) {
        this.filterType = type;
    }

    public void setFilterName(String label) {
        this.label = label;
    }

    public void setStrength(float value) {
        this.intensity = value;
    }

    /**
     * Reset all image configuration.
     */
    public void reset() {
        // These values match the field initializers, so a reset state equals a new one.
        this.flipped = false;
        this.enabled = true;
        this.filterType = FilterType.NONE;
        this.label = "";
        this.rotation = BlendMode.NORMAL;
        this.intensity = 1.0f;
    }
}
