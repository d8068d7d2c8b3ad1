package com.privinex.banjubaoyz.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull down to refresh; pull up at the bottom of its list to load more. The list is the first
 * ListView found among its children; while loading, the list shows a footer with the loading text.
 */
public class SwipeRefreshAndMoreLoadLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final int touchSlop;
    private final TextView footer;
    private ListView listView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading = false;
    private float downY, lastY;

    public SwipeRefreshAndMoreLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshAndMoreLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载中...");
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingContext(String text) {
        footer.setText(text);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (findList() == null) {
            return;
        }
        if (loading) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footer, null, false);
            }
        } else {
            listView.removeFooterView(footer);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findList();
    }

    private ListView findList() {
        if (listView == null) {
            listView = findList(this);
            if (listView != null) {
                listView.setOnScrollListener(this);
            }
        }
        return listView;
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                if (canLoad()) {
                    loadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** A pull-up gesture, the list's end in sight and nothing under way. */
    private boolean canLoad() {
        return loadMoreListener != null && !loading && !isRefreshing()
                && downY - lastY >= touchSlop && isBottom();
    }

    /** The list shows its last row and neither it nor a scrolling parent can go further down. */
    private boolean isBottom() {
        if (findList() == null) {
            return false;
        }
        if (listView.getAdapter() != null && listView.getCount() > 0
                && listView.getLastVisiblePosition() != listView.getCount() - 1) {
            return false;
        }
        for (View v = listView; v != null && v != this; v = (View) v.getParent()) {
            if (v.canScrollVertically(1)) {
                return false;
            }
        }
        return true;
    }

    private void loadMore() {
        // Each load needs a new pull-up gesture.
        downY = 0;
        lastY = 0;
        setLoading(true);
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad()) {
            loadMore();
        }
    }
}
