/*
 * Shows filter thumbnails in one horizontally scrolling row held by a single LinearLayout
 * container built in init. Thumbnails come either from a list of FilterPreset through setFilters
 * or one at a time through addThumbnail, and the first and last take wider outer margins.
 * Selecting one tells the FilterListener, scrolls it into view with room around it, deselects
 * every child and marks the chosen one. Every child of the container is a ThumbnailView, which the
 * deselect loops rely on.
 */
package com.torvanex.spinly.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterPreset;

import java.util.List;

public class FilterScrollView extends HorizontalScrollView  implements View.OnClickListener {

    /**
     * Static, so one listener object is shared by every thumbnail in every instance.
     */
    public static final OnTouchListener touchListener = new DarkenOnTouchListener();
    private FilterListener filterListener;
    private LinearLayout container;
    private LinearLayout.LayoutParams middleParams;
    private LinearLayout.LayoutParams startParams;
    private LinearLayout.LayoutParams endParams;
    /**
     * Truncated to whole pixels wherever it is used as a margin or offset.
     */
    private float thumbMargin = 0;
    private Context context;

    public FilterScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FilterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FilterScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    private void init() {

        // Without a context no container exists, and the methods guarded by container != null do
        // nothing.
        if(context != null){
            thumbMargin = context.getResources().getDimension(R.dimen.filterThumbMargin);

            // Three margin sets: middle items get thumbMargin on both sides, the first gets the
            // start/end margin on its left and the last on its right.
            middleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            middleParams.setMargins((int) thumbMargin, 0, (int) thumbMargin, 0);

            float marginSE = context.getResources().getDimension(R.dimen.filterThumbMarginStartEnd);

            startParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            startParams.setMargins((int) marginSE, 0, (int) thumbMargin, 0);


            endParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            endParams.setMargins((int) thumbMargin, 0, (int) marginSE, 0);

            container = new LinearLayout(context);
            container.setId(R.id.filter_group);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            addView(container);
        }

        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Scrolls so the view plus one more view width and two margins stays visible on either side.
     * With a 400 px wide scroller at scrollX 0, a 4 px margin and a view spanning 340 to 420, vr =
     * 420 + 80 - 400 + 8 = 108 and vl = 340 - 80 - 8 = 252, so it scrolls right by 108, clamped to
     * the container's range.
     */
    private void scrollToView(View view) {
        // Scroll to view if we need to
        int vl = view.getLeft() - view.getWidth() - getScrollX() - (int) thumbMargin * 2;
        int vr = view.getRight() + view.getWidth() - getWidth() - getScrollX() + (int) thumbMargin * 2;

        if (vr > 0 || vl < 0) {
            int dest = (vl < 0) ? vl : vr; // which side we need to scroll
            int maxScroll = getWidth() - getPaddingLeft() - getPaddingRight();
            // getChildAt(0) is the container, the only child added here; maxX is how far it can
            // scroll before its right edge meets the visible width.
            int maxX = Math.max(0, getChildAt(0).getWidth() - maxScroll);
            dest += getScrollX();
            dest = Math.min(dest, maxX); // make sure we don't scroll to far right
            dest = Math.max(0, dest); // make sure we don't scroll too far left

            int totalScroll = dest - getScrollX();
            smoothScrollBy(totalScroll, 0);
        }

    }

    @Override
    public void onClick(View v) {
        scrollToView(v);
        deselectChildren();
    }

    public void setFilters(List filters) {
        // Returns to the start before the row is rebuilt.
        scrollTo(0, 0);
        if (container != null) {
            container.removeAllViews();
            setUpViews(filters);
        }
    }

    private void setUpViews(List filters) {
        // A one-item list gets startParams, since the first-position check comes first.
        for (int i = 0; i < filters.size(); i++) {

            ThumbnailView thumbnail = new ThumbnailView(getContext());

            thumbnail.setText(((FilterPreset) filters.get(i)).getName());
            thumbnail.setFilterType(((FilterPreset) filters.get(i)).getFilterType());
            thumbnail.setImageDrawable(context.getResources().getDrawable(((FilterPreset) filters.get(i)).getThumbnailResId()));
            thumbnail.setFilterSource(((FilterPreset) filters.get(i)).getFilterSource());
            thumbnail.setClickable(true);

            thumbnail.setOnClickListener(new FilterClickListener(this));

            thumbnail.setOnTouchListener(touchListener);

            if(i == 0){
                container.addView(thumbnail, startParams);
            }else if(i == filters.size() - 1){
                container.addView(thumbnail, endParams);
            }else {
                container.addView(thumbnail, middleParams);
            }

        }
        // Empties the list passed in, so callers see it cleared after this returns.
        filters.clear();
    }

    public void clearThumbnails(){
        scrollTo(0, 0);
        if(container != null){
            container.removeAllViews();
        }
    }

    /**
     * currentFilter is the zero-based position and totalFilters the row length; together they pick
     * the margin set the same way setUpViews does.
     */
    public void addThumbnail(ThumbnailView view, int totalFilters, int currentFilter){

        view.setOnClickListener(new FilterItemClickListener(this));
        view.setOnTouchListener(touchListener);

        if(currentFilter == 0){
            container.addView(view, startParams);
        }else if(currentFilter == totalFilters - 1){
            container.addView(view, endParams);
        }else {
            container.addView(view, middleParams);
        }

    }

    /**
     * The listener hears the choice first; then the row scrolls and every child is deselected
     * before this view is marked selected.
     */
    protected void selectFilter(View view) {
        if (filterListener != null) {
            filterListener.onFilterChanged(((ThumbnailView) view).getFilterSource(),
                    ((ThumbnailView) view).getFilterType());
        }

        scrollToView(view);
        deselectChildren();

        ((ThumbnailView) view).setState(true);
    }

    private void deselectChildren(){
        if(container != null){
            int length = container.getChildCount();

            for (int x = 0; x < length; x++) {
                ((ThumbnailView) container.getChildAt(x)).deselect();
            }
        }
    }

    public void clearSelection(){
        if(container != null){
            int length = container.getChildCount();

            for (int x = 0; x < length; x++) {
                ((ThumbnailView) container.getChildAt(x)).deselect();
            }
        }
    }

}
