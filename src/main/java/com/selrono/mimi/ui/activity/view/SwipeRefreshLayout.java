package com.selrono.mimi.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多。
 * The support library's pull-to-refresh, plus load-more on its list child: when the list's
 * scrolling brings its last item into view, onLoad() is called once and a "正在加载…" footer
 * shows until setLoading(false). It fires again only after the list has left its end and come
 * back (e.g. after a page was appended and the user scrolled down to it).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout implements AbsListView.OnScrollListener {

	/** Which gestures are on: pull down to refresh, load at the end, or both (the default). */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private AbsListView mListView;
	private TextView mFooter;
	private OnLoadListener mOnLoadListener;
	private Mode mMode = Mode.BOTH;
	private boolean mLoading;
	// 列表不满一屏时是否也加载更多
	private boolean mLoadNoFull = false;
	/**
	 * Whether the previous scroll ended at the list's end. Loading fires only when this goes from
	 * false to true.
	 */
	private boolean mAtEnd;

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hooks the load-more onto the first list child (the layout's ListView). */
	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
		// Call after the children are inflated. Only the first AbsListView is taken, and its
		// scroll listener is replaced by this one.
		for (int i = 0; mListView == null && i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				mListView = (AbsListView) getChildAt(i);
				mListView.setOnScrollListener(this);
			}
		}
	}

	public void setMode(Mode mode) {
		mMode = mode;
		// Only PULL_FROM_END turns off pull-to-refresh. PULL_FROM_START is checked when loading
		// more.
		setEnabled(mode != Mode.PULL_FROM_END);
	}

	/** Colour resources of the refresh spinner. */
	public void setColor(int color1, int color2, int color3, int color4) {
		setColorSchemeResources(color1, color2, color3, color4);
	}

	/** Whether a list shorter than the view (all of it shown) may also load more. */
	public void setLoadNoFull(boolean loadNoFull) {
		mLoadNoFull = loadNoFull;
	}

	public void setLoading(boolean loading) {
		mLoading = loading;
		// For a list that is not a ListView only the flag changes, and no footer is added.
		if (!(mListView instanceof ListView)) {
			return;
		}
		ListView list = (ListView) mListView;
		if (loading && mFooter == null) {
			mFooter = new TextView(getContext());
			mFooter.setText("正在加载…");
			mFooter.setGravity(Gravity.CENTER);
			// 12dp of padding above and below, for example 36px at density 3.
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			mFooter.setPadding(0, pad, 0, pad);
			// The footer cannot be selected or clicked.
			list.addFooterView(mFooter, null, false);
		} else if (!loading && mFooter != null) {
			list.removeFooterView(mFooter);
			mFooter = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the loading footer does not count as the end
		int last = totalItemCount - (mFooter != null ? 2 : 1);
		boolean atEnd = totalItemCount > 0 && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount - 1 >= last
				&& (mLoadNoFull || isFull(view, firstVisibleItem));
		if (atEnd && !mAtEnd) {
			// started after the list's layout pass, so the footer is laid out
			post(new Runnable() {
				@Override
				public void run() {
					// Conditions are checked again when the post runs, so loading does not start
					// during a refresh, while a load is still running, or in PULL_FROM_START mode.
					if (mOnLoadListener != null && !mLoading && !isRefreshing() && mMode != Mode.PULL_FROM_START) {
						setLoading(true);
						mOnLoadListener.onLoad();
					}
				}
			});
		}
		mAtEnd = atEnd;
	}

	// the items do not all fit in the list's view
	private boolean isFull(AbsListView view, int firstVisibleItem) {
		// Called only when visibleItemCount > 0, so the list has at least one child.
		View first = view.getChildAt(0);
		View last = view.getChildAt(view.getChildCount() - 1);
		return firstVisibleItem > 0 || first.getTop() < view.getPaddingTop()
				|| last.getBottom() > view.getHeight() - view.getPaddingBottom();
	}
}
