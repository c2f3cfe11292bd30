/*
 * Drives Slider, CategoryButton and ThumbnailView directly under native graphics. Helpers lay
 * views out at exact sizes, measure them unconstrained, send single-point touches at mid height
 * and draw them into bitmaps. The tests check how touches map to values, that views relayout after
 * text changes, that a new image replaces the old one, and that a tap through a parent becomes a
 * click.
 */
package com.torvanex.spinly.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;

/**
 * The editor's own views (Slider, CategoryButton, ThumbnailView) on plain input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs followed by layout at the origin make getWidth and getHeight equal the given
     * size, and put touch x in the view's own coordinates.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * UNSPECIFIED lets the view report its natural size, so a longer label or larger text must
     * yield a larger measurement.
     */
    private static int measuredHeight(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    private static void touch(View view, int action, float x) {
        // Down time 0, event time now, y at half the view's height, meta state 0.
        // dispatchTouchEvent sends the event through listeners and onTouchEvent as a real touch
        // would.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Each event goes back to MotionEvent's pool once dispatched.
        event.recycle();
    }

    private static Bitmap drawn(View view) {
        // The view must be laid out first: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static BitmapDrawable square(int color) {
        // A 20 x 20 solid square, so any pixel it covers has exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }

    /** A touch maps onto min..max, also when the layout gives no max (0..100) or a min above 0. */
    @Test
    public void sliderMapsATouchOntoItsRange() {
        Slider plain = new Slider(context, Robolectric.buildAttributeSet().build());
        // The set mimics XML attributes: android:min 20 and android:max 120.
        Slider shifted = new Slider(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.min, "20").addAttribute(android.R.attr.max, "120").build());
        int[][] ranges = {{0, 100}, {20, 120}};
        Slider[] sliders = {plain, shifted};
        for (int i = 0; i < sliders.length; i++) {
            Slider slider = sliders[i];
            layout(slider, 400, 48);
            // trackStart and trackEnd are fields read directly. One pixel inside the track start
            // must give exactly min: 0 for plain, 20 for shifted.
            touch(slider, MotionEvent.ACTION_DOWN, slider.trackStart + 1);
            assertEquals(ranges[i][0], slider.getValue());
            // The track midpoint must land within 1 of the range's middle, e.g. 70 for 20..120.
            touch(slider, MotionEvent.ACTION_MOVE, (slider.trackStart + slider.trackEnd) / 2);
            assertEquals((ranges[i][0] + ranges[i][1]) / 2f, slider.getValue(), 1f);
            // ACTION_UP closes the gesture; the value is not checked here.
            touch(slider, MotionEvent.ACTION_UP, slider.trackEnd);
        }
    }

    /** A label or text size set after construction is laid out and drawn with it. */
    @Test
    public void labelsAndTextSizesSetLaterAreLaidOutAgain() {
        CategoryButton button = new CategoryButton(context);
        button.setText("L");
        // The helper returns the height and leaves the width readable through getMeasuredWidth.
        int height = measuredHeight(button);
        int width = button.getMeasuredWidth();
        button.setText("Light leaks and colour overlays");
        // Remeasured only to read the new width; the returned height is ignored.
        measuredHeight(button);
        assertTrue(button.getMeasuredWidth() > width);
        button.setTextSize(40);
        assertTrue(measuredHeight(button) > height);

        ThumbnailView thumbnail = new ThumbnailView(context);
        layout(thumbnail, 60, 80);
        Bitmap labelled = drawn(thumbnail);
        thumbnail.setText("");
        // The first drawing is of the view as constructed, so setting empty text must change at
        // least one pixel.
        assertFalse(labelled.sameAs(drawn(thumbnail)));
        height = measuredHeight(thumbnail);
        thumbnail.setTextSize(40);
        assertTrue(measuredHeight(thumbnail) > height);
    }

    /** A new image of the old one's size is drawn in its place. */
    @Test
    public void aSameSizedImageReplacesTheOldOne() {
        CategoryButton button = new CategoryButton(context);
        button.setImageDrawable(square(Color.RED));
        layout(button, 60, 80);
        // The replacement comes after layout and has the same 20 x 20 size, so a view that redraws
        // only when the size changes would still show red.
        button.setImageDrawable(square(Color.BLUE));
        assertEquals(Color.BLUE, drawn(button).getPixel(30, 30));

        ThumbnailView thumbnail = new ThumbnailView(context);
        thumbnail.setImageDrawable(square(Color.RED));
        layout(thumbnail, 60, 80);
        thumbnail.setImageDrawable(square(Color.BLUE));
        assertEquals(Color.BLUE, drawn(thumbnail).getPixel(30, 30));
    }

    /** A thumbnail in a plain layout gets the whole tap and clicks. */
    @Test
    public void aThumbnailClicksWhenTapped() {
        FrameLayout parent = new FrameLayout(context);
        ThumbnailView thumbnail = new ThumbnailView(context);
        AtomicBoolean clicked = new AtomicBoolean();
        thumbnail.setOnClickListener(v -> clicked.set(true));
        // The thumbnail fills its parent, so a touch sent to the parent at x 30, y 40 must reach
        // it.
        parent.addView(thumbnail, 60, 80);
        layout(parent, 60, 80);
        touch(parent, MotionEvent.ACTION_DOWN, 30);
        touch(parent, MotionEvent.ACTION_UP, 30);
        // The click fires on ACTION_UP inside the view.
        assertTrue(clicked.get());
    }
}
