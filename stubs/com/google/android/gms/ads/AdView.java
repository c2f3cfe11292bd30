package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Play services' banner AdView, which no registry here serves. Ads are a
 * remote service: this is an empty view that loads and shows nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void resume() {
    }
}
