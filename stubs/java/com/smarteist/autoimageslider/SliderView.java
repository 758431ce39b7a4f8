/*
 * Stand-in for the auto image slider library's view (com.smarteist.autoimageslider), written for
 * this app. It shows the adapter's pages one at a time and, when auto-cycling is on and started,
 * moves to the next page (wrapping to the first) every few seconds while it is attached.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame holding one child per page created so far, with only the current page visible.
 * Pages are created on first display and re-bound each time they are shown. Page switches are
 * not animated and there is no swiping; taps reach the visible page's own listeners.
 */
public class SliderView extends FrameLayout {

    /**
     * No page indicator dots are drawn here, unlike the library's SliderView, which shows them by
     * default.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SliderViewAdapter.ViewHolder> holders = new ArrayList<>();
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            showPage(currentPage + 1);
            scheduleCycle();
        }
    };

    private SliderViewAdapter<?> adapter;
    private int currentPage;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycleStarted;

    public SliderView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from an XML layout.
     */
    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the pages with the adapter's and shows its first page.
     */
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        showPage(0);
    }

    /**
     * Pages are switched without animation, so the style is not used.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /**
     * Cycling always moves forward and wraps to the first page, so the direction is not used.
     */
    public void setAutoCycleDirection(int direction) {
    }

    /**
     * Seconds each page stays before the next one (at least 1).
     */
    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = Math.max(1, seconds);
        scheduleCycle();
    }

    /**
     * Turns automatic page changes on or off; they run once startAutoCycle() has been called.
     */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        scheduleCycle();
    }

    /**
     * Starts moving to the next page every scrollTimeInSec seconds, if auto-cycle is on.
     */
    public void startAutoCycle() {
        cycleStarted = true;
        scheduleCycle();
    }

    /**
     * Index of the page now shown (0 when there are no pages).
     */
    public int getCurrentPagePosition() {
        return currentPage;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    /**
     * (Re)arms the timer for the next page change, or cancels it when cycling is off.
     */
    private void scheduleCycle() {
        handler.removeCallbacks(cycleTask);
        if (autoCycle && cycleStarted) {
            handler.postDelayed(cycleTask, scrollTimeInSec * 1000L);
        }
    }

    /**
     * Shows the page at position (wrapped into the page count), creating its holder if needed.
     */
    private void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 0) {
            currentPage = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
            return;
        }
        currentPage = Math.floorMod(position, count);
        while (holders.size() <= currentPage) {
            holders.add(null);
        }
        SliderViewAdapter.ViewHolder holder = holders.get(currentPage);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            holders.set(currentPage, holder);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        bind(adapter, holder, currentPage);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == holder.itemView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds a holder that this adapter created; the cast is safe for that reason.
     */
    @SuppressWarnings("unchecked")
    private static <VH extends SliderViewAdapter.ViewHolder> void bind(
            SliderViewAdapter<VH> adapter, SliderViewAdapter.ViewHolder holder, int position) {
        adapter.onBindViewHolder((VH) holder, position);
    }
}
