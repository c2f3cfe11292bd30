/*
 * Rebuilds SelectedFilters objects from a Parcel for Android's parcel mechanism. The untyped
 * Creator methods forward to typed helpers, which either call the package-private constructor or
 * allocate a typed array of nulls.
 */
package com.torvanex.spinly.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectedFiltersCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SelectedFilters fromParcel(Parcel source) {
        return new SelectedFilters(source);
    }

    public SelectedFilters[] createArray(int size) {
        return new SelectedFilters[size];
    }
}
