package com.torvanex.spinly.objects;

/**
 * Class to store FilterType definitions.
 * Handles each id, name and description.
 */
public class FilterPreset {
    private int id;
    private String name = "";
    private String description = "";
    private FilterType filterType = FilterType.NONE;

    /**
     * A null name or description becomes an empty string, so those getters never return null. type
     * is stored as given and may be null.
     */
    public FilterPreset(int id, String name, String description, FilterType type) {
        this.id = id;
        this.name = (name == null) ? "" : name;
        this.description = (description == null) ? "" : description;
        this.filterType = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public FilterType getFilterType() {
        return filterType;
    }

}
