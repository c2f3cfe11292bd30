package com.torvanex.spinly.tasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.torvanex.spinly.objects.FilterPreset;
import com.torvanex.spinly.ui.views.ThumbnailView;

import java.util.List;

/**
 * Loads the thumbnails of a list of FilterPresets in the background, then builds a ThumbnailView
 * for each on the main thread and hands it to the callback with the total and its position.
 */
public class FilterLoadTask extends AsyncTask<Void, Void, Drawable[]> {

    private final Context context;
    private final Activity activity;
    private final List presets;
    private final FilterLoadCallback callback;
    // The strip shows one list: a task started later drops the thumbnails of one still loading.
    private static FilterLoadTask latest;

    public FilterLoadTask(Context context, Activity activity, List presets, FilterLoadCallback callback) {
        this.context = context;
        this.activity = activity;
        this.presets = presets;
        this.callback = callback;
        latest = this;
    }

    @Override
    protected Drawable[] doInBackground(Void... voids) {
        // One drawable per preset in list order. An empty list gives an empty array, and so no
        // callback at all.
        Drawable[] thumbnails = new Drawable[presets.size()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = context.getResources().getDrawable(((FilterPreset) presets.get(i)).getThumbnailResId());
        }
        return thumbnails;
    }

    @Override
    protected void onPostExecute(Drawable[] thumbnails) {
        // Only the task constructed last delivers its views. An older one drops them, whether it
        // finishes before or after the newer one.
        if (latest != this) {
            return;
        }
        // Cleared once delivered. A task constructed afterwards sets it again.
        latest = null;
        for (int i = 0; i < thumbnails.length; i++) {
            FilterPreset preset = (FilterPreset) presets.get(i);
            ThumbnailView view = new ThumbnailView(activity);
            view.setText(preset.getName());
            view.setFilterType(preset.getFilterType());
            view.setImageDrawable(thumbnails[i]);
            view.setFilterSource(preset.getFilterSource());
            // The position runs from 0 to total - 1, one call per preset, all on the main thread.
            callback.onItemChosen(view, thumbnails.length, i);
        }
    }
}
