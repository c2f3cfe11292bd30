package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Play services' banner AdView, which no registry here serves. Ads are a
 * remote service: this is an empty view that loads and shows nothing, so it takes no room
 * (0 x 0).
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Does nothing; the real AdView resumes its ad.
     */
    public void resume() {
    }
}
