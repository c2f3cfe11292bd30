package com.torvanex.spinly.objects;

/**
 * Class to store FilterType definitions.
 * Handles each thumbnail, name and filter source.
 */
public class FilterPreset {
    private int thumbnailResId;
    private String name = "";
    private String filterSource = "";
    private FilterType filterType = FilterType.NONE;

    /**
     * A null name or filter source becomes an empty string, so those getters never return null.
     * type is stored as given and may be null.
     */
    public FilterPreset(int thumbnailResId, String name, String filterSource, FilterType type) {
        this.thumbnailResId = thumbnailResId;
        this.name = (name == null) ? "" : name;
        this.filterSource = (filterSource == null) ? "" : filterSource;
        this.filterType = type;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public String getName() {
        return name;
    }

    public String getFilterSource() {
        return filterSource;
    }

    public FilterType getFilterType() {
        return filterType;
    }

}
