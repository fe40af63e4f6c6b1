/*
 * A ScrollView whose only child is Columns, which holds the header, every adapter row and the
 * footer, in that child order. fillItems keeps that order by inserting rows just before the
 * footer. Pulling down at the top grows the header; a release past mRefreshHeight shows it
 * refreshing and calls onRefresh until the caller ends it. Scrolling down onto the footer, or
 * tapping it, calls onLoadMore; FOOTER_LOADING blocks repeats until the caller sets another footer
 * state. Every row is a real view built at once from the adapter, and rows are not recycled while
 * scrolling.
 */
package com.zalvelin.uu2me.widget.waterfallmy.meview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvelin.uu2me.widget.waterfallmy.lib.internal.PLA_AdapterView;

import java.util.ArrayList;

/**
 * 瀑布流列表: the adapter's rows in two columns, each row going under the shorter column, below
 * one header row (pull down to refresh) and above a footer (load more). Positions given to the
 * OnItemClickListener count the header, so the first row is position 1.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Header state for setRefreshState: refreshing (any other state hides the header). */
	public static final int HEADER_REFRESHING = 1;
	/** Footer states for setFooterState. */
	public static final int FOOTER_NORMAL = 0;
	public static final int FOOTER_LOADING = 2;
	public static final int FOOTER_NO_MORE = 3;
	public static final int FOOTER_FAILED = 4;

	/** A pull moves the header by 1/1.8 of the finger's way. */
	private static final float PULL_RATIO = 1.8f;

	private ListAdapter mAdapter;
	private XListViewListener mListener;
	private Columns mContent;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Row views in adapter order: mItems.get(i) is adapter position i and child i + 1 of mContent.
	 */
	private final ArrayList<View> mItems = new ArrayList<View>();
	/**
	 * The header's current height, 0 when hidden. Columns measures and lays out the header at
	 * exactly this height.
	 */
	private int mHeaderHeight;
	/**
	 * 60dp. A release at or past this height starts a refresh, and the refreshing header is shown
	 * at this height.
	 */
	private int mRefreshHeight;
	/**
	 * True from the start of a refresh until stopRefresh; while set, pulls do not move the header.
	 */
	private boolean mRefreshing;
	private boolean mPullLoadEnable;
	private int mFooterState;
	/**
	 * -1 means there is no previous touch point; it is reset on up and cancel.
	 */
	private float mLastY = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change rebuilds every row.
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public XListView(Context context) {
		super(context);
		init();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds the header, the columns and the footer; later calls do nothing.
	 */
	public void init() {
		// A non-null mContent marks the views as built, since both constructors call this public
		// method.
		if (mContent != null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		mRefreshHeight = (int) (60 * density);
		mContent = new Columns(getContext());
		mHeader = new TextView(getContext());
		mHeader.setGravity(Gravity.CENTER);
		mFooter = new TextView(getContext());
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		mFooter.setOnClickListener(new FooterClickListener());
		// The header and footer are added first, so rows can go in between them at child indices 1
		// to count.
		mContent.addView(mHeader);
		mContent.addView(mFooter);
		addView(mContent);
		// The footer gets its normal text but stays hidden until setPullLoadEnable(true).
		setFooterState(FOOTER_NORMAL);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter's observer is unregistered first, so that adapter's changes no longer
		// rebuild this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Also runs for a null adapter, which removes all rows.
		fillItems();
	}

	public void setXListViewListener(XListViewListener listener) {
		mListener = listener;
	}

	/**
	 * Shows or hides the footer; load-more runs only while it is enabled.
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// A GONE footer is skipped by Columns.onMeasure and adds no height.
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 0 normal, 2 loading, 3 no more data, 4 loading failed (a tap retries).
	 */
	public void setFooterState(int state) {
		// startLoadMore reads the stored state. Unknown numbers show the normal text but are
		// stored as they are.
		mFooterState = state;
		switch (state) {
		case FOOTER_LOADING:
			mFooter.setText("正在加载...");
			break;
		case FOOTER_NO_MORE:
			mFooter.setText("没有更多了");
			break;
		case FOOTER_FAILED:
			mFooter.setText("加载失败，点击重试");
			break;
		default:
			mFooter.setText("点击加载更多");
			break;
		}
	}

	/**
	 * direction 1 is the header: state 1 shows it refreshing (only while the list is at its top,
	 * where it can be seen), state 0 hides it. Any other direction sets the footer state.
	 */
	public void setRefreshState(int state, int direction) {
		if (direction != 1) {
			setFooterState(state);
		} else if (state != HEADER_REFRESHING) {
			stopRefresh();
		} else if (getScrollY() == 0) {
			mRefreshing = true;
			mHeader.setText("正在刷新...");
			setHeaderHeight(mRefreshHeight);
		}
	}

	/**
	 * Ends a refresh and hides the header.
	 */
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * Back to the starting look: header hidden, footer normal, scrolled to the top.
	 */
	public void resetState() {
		stopRefresh();
		setFooterState(FOOTER_NORMAL);
		scrollTo(0, 0);
	}

	/**
	 * 0 while the header row is on screen, else the position (header counted) of the first row
	 * whose bottom is below the top edge.
	 */
	public int getFirstVisiblePosition() {
		int top = getScrollY();
		// The header is laid out from 0, so its bottom equals mHeaderHeight; with the header
		// hidden, only scroll position 0 returns 0.
		if (top <= mHeader.getBottom()) {
			return 0;
		}
		for (int i = 0; i < mItems.size(); i++) {
			// Rows are checked in adapter order, not in screen order across both columns.
			if (mItems.get(i).getBottom() > top) {
				return i + 1;
			}
		}
		return mItems.size() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset can be a MOVE whose DOWN went to a child, so the start
		// point is taken from it.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates, so the header growing under the finger does not change the
			// distance.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top a pull down opens the header instead of scrolling.
			if (!mRefreshing && getScrollY() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				// The header moves less than the finger: a 90 px pull grows it by 90 / 1.8 = 50
				// px. Pushing up shrinks it down to 0. Returning true without calling super keeps
				// the list from scrolling meanwhile.
				setHeaderHeight(mHeaderHeight + (int) (deltaY / PULL_RATIO));
				mHeader.setText(mHeaderHeight >= mRefreshHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && mHeaderHeight > 0) {
				// Without a listener a pull only springs back.
				if (mHeaderHeight >= mRefreshHeight && mListener != null) {
					setRefreshState(HEADER_REFRESHING, 1);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		default:
			break;
		}
		// All other events still reach ScrollView for normal scrolling and flinging.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolling down onto the footer loads the next page.
		if (t > oldt && t + getHeight() >= mContent.getHeight() - mFooter.getHeight()) {
			startLoadMore();
		}
	}

	private void startLoadMore() {
		// Only FOOTER_LOADING blocks a new call; the other footer states let it through.
		if (mPullLoadEnable && mFooterState != FOOTER_LOADING && mListener != null) {
			setFooterState(FOOTER_LOADING);
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. The new layout moves every row below the header.
		mHeaderHeight = Math.max(0, height);
		mContent.requestLayout();
	}

	/**
	 * Rebuilds the rows from the adapter, handing each old row view back as convertView.
	 */
	private void fillItems() {
		// The old views are copied so old row i can be passed as convertView for new position i;
		// view types are not checked.
		ArrayList<View> old = new ArrayList<View>(mItems);
		// Removes the rows at child indices 1 to size, between the header and the footer.
		mContent.removeViews(1, mItems.size());
		mItems.clear();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = mAdapter.getView(i, i < old.size() ? old.get(i) : null, mContent);
			// A new listener each rebuild keeps its index equal to the row's current position.
			item.setOnClickListener(new ItemClickListener(i));
			mItems.add(item);
			// Inserting at childCount - 1 puts the row just before the footer.
			mContent.addView(item, mContent.getChildCount() - 1);
		}
	}

	class ItemClickListener implements View.OnClickListener {
		final int index;

		ItemClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// +1 for the header row
			performItemClick(v, index + 1, mAdapter.getItemId(index));
		}
	}

	class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadMore();
		}
	}

	/**
	 * The scrolled content: the header across the top, the rows in two columns, the footer across
	 * the bottom.
	 */
	class Columns extends ViewGroup {

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Each column is half the width, rounded down: a width of 1081 gives two 540 px
			// columns.
			int columnSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
			// Both columns start just under the header.
			int[] bottoms = { mHeaderHeight, mHeaderHeight };
			for (View item : mItems) {
				item.measure(columnSpec, unspecified);
				// Each row goes under the shorter column. onLayout makes the same choice from the
				// same heights, so measure and layout agree.
				bottoms[shorter(bottoms)] += item.getMeasuredHeight();
			}
			// The taller column sets the height, plus the footer when it shows.
			int height = Math.max(bottoms[0], bottoms[1]);
			if (mFooter.getVisibility() != View.GONE) {
				mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
				height += mFooter.getMeasuredHeight();
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			int columnWidth = width / 2;
			mHeader.layout(0, 0, width, mHeaderHeight);
			int[] bottoms = { mHeaderHeight, mHeaderHeight };
			for (View item : mItems) {
				int column = shorter(bottoms);
				int left = column * columnWidth;
				item.layout(left, bottoms[column], left + columnWidth, bottoms[column] + item.getMeasuredHeight());
				bottoms[column] += item.getMeasuredHeight();
			}
			int top = Math.max(bottoms[0], bottoms[1]);
			mFooter.layout(0, top, width, top + mFooter.getMeasuredHeight());
		}

		private int shorter(int[] bottoms) {
			// On a tie the row goes to the left column.
			return bottoms[1] < bottoms[0] ? 1 : 0;
		}
	}
}
