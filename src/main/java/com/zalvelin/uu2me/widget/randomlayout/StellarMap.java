/*
 * Frame layout that shows one group of adapter views scattered at random over a grid. setGroup
 * replaces all children with the group's views, applying innerPadding and an optional fade-in.
 * onLayout then places each measured child in a random cell, avoiding children already placed in
 * the same pass. A GestureDetector sees every touch, and on any fling it asks the adapter for the
 * next group.
 */
package com.zalvelin.uu2me.widget.randomlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * 关键词星图: shows one group of the adapter's views at a time, each put in a random free cell of an
 * xRegularity x yRegularity grid. A fling up shows the next group, a fling down the group before.
 */
public class StellarMap extends FrameLayout {

	public interface Adapter {
		int getGroupCount();

		int getCount(int group);

		View getView(int group, int position, View convertView);

		/** @param horizontal true for a fling down, false for a fling up */
		int getNextGroup(int group, boolean horizontal);
	}

	private Adapter adapter;
	/**
	 * -1 means no group is shown yet; setAdapter resets it, so getNextGroup first receives -1.
	 */
	private int group = -1;
	/**
	 * Columns and rows of the placement grid; setRegularity keeps them at least 1.
	 */
	private int xRegularity = 1;
	private int yRegularity = 1;
	/**
	 * Applied as each child's own padding in setGroup, so a change takes effect on the next
	 * setGroup.
	 */
	private final Rect innerPadding = new Rect();
	private final Random random = new Random();
	private final GestureDetector gestureDetector;

	public StellarMap(Context context) {
		this(context, null);
	}

	public StellarMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (adapter != null && adapter.getGroupCount() > 0) {
					// velocityY > 0 is a downward fling, passed as the adapter's boolean. setGroup
					// ignores a returned group that is out of range.
					setGroup(adapter.getNextGroup(group, velocityY > 0), true);
				}
				return true;
			}
		});
	}

	/** Padding (px) left around each view inside its cell. */
	public void setInnerPadding(int left, int top, int right, int bottom) {
		innerPadding.set(left, top, right, bottom);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// The old group's views go at once; nothing shows until setGroup is called.
		group = -1;
		removeAllViews();
	}

	/** Number of grid columns and rows the views are spread over. */
	public void setRegularity(int xRegularity, int yRegularity) {
		this.xRegularity = Math.max(1, xRegularity);
		this.yRegularity = Math.max(1, yRegularity);
		// requestLayout runs onLayout again, which picks new random cells for the current views.
		requestLayout();
	}

	/** Shows the views of group; animated fades them in. */
	public void setGroup(int group, boolean animated) {
		if (adapter == null || group < 0 || group >= adapter.getGroupCount()) {
			return;
		}
		this.group = group;
		// Views are never reused: getView always receives null as convertView.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(group); i++) {
			View child = adapter.getView(group, i, null);
			child.setPadding(innerPadding.left, innerPadding.top, innerPadding.right, innerPadding.bottom);
			addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if (animated) {
				AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
				fadeIn.setDuration(400);
				child.startAnimation(fadeIn);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, even those a child consumes, so a fling over a child
		// still switches groups. Returning true keeps the whole gesture here.
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Each view goes to a random cell whose rectangle, widened to the view's size, meets no view
	 * placed before; a view that finds no such cell is placed in the last cell tried.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int height = b - t - getPaddingTop() - getPaddingBottom();
		// Integer division: 1000px over 3 columns gives 333px cells.
		int cellW = width / xRegularity;
		int cellH = height / yRegularity;
		ArrayList<Rect> placed = new ArrayList<Rect>();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child larger than the content area is cut to fit, so width - w and height - h
			// never go negative.
			int w = Math.min(child.getMeasuredWidth(), width);
			int h = Math.min(child.getMeasuredHeight(), height);
			Rect rect = new Rect();
			// At most one try per cell. Cells are drawn at random, so some may repeat while others
			// are never tried.
			for (int tries = 0; tries < xRegularity * yRegularity; tries++) {
				// The min pulls a view back inside the area: with width 1000, cellW 333 and w 400,
				// column 2 (offset 666) becomes 600.
				int left = getPaddingLeft() + Math.min(random.nextInt(xRegularity) * cellW, width - w);
				int top = getPaddingTop() + Math.min(random.nextInt(yRegularity) * cellH, height - h);
				rect.set(left, top, left + w, top + h);
				boolean free = true;
				for (Rect other : placed) {
					// Rects that only share an edge do not count as intersecting.
					if (Rect.intersects(rect, other)) {
						free = false;
						break;
					}
				}
				if (free) {
					break;
				}
			}
			// Added even when no free cell was found, so later views avoid it too.
			placed.add(rect);
			child.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}
}
