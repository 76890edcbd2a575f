/*
 * Pages forward on its own: a Runnable posted on a Handler moves one page and then posts itself
 * again. The loop runs from startAutoScroll until the view leaves its window.
 */
package com.qualatec.game.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page, after the last back to the first, every interval.
 */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * The handler is bound to the looper of the thread that builds the view, so the scroll runs on
	 * that thread.
	 */
	private final Handler handler = new Handler();
	private long interval = 3000;
	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 0) {
				// Wraps at the end: with 3 pages and page 2 showing, (2 + 1) % 3 = 0 goes back to
				// the first page. An empty or missing adapter moves nothing but keeps the loop
				// alive.
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			// interval is read on every run, so a new value from setInterval takes effect from the
			// next post.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Milliseconds between two pages. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing the pending post first stops repeated calls from stacking loops that would page
		// faster.
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so the handler holds no post for a detached view; after reattaching,
		// startAutoScroll must be called again.
		handler.removeCallbacks(scroll);
		super.onDetachedFromWindow();
	}
}
