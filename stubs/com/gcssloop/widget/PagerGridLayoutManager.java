// Stand-in for the pager-grid layout manager library (not served by the registry): lays items out
// in pages of rows x columns that fill the RecyclerView, scrolls page by page in the given
// direction (settling on whole pages after a drag or fling), and tells its PageListener the page
// count and the page shown.
package com.gcssloop.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        /** The number of pages changed. */
        void onPageSizeChanged(int pageSize);

        /** The page with this index is now shown. */
        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;

    private int offset;
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;
    private final Rect insets = new Rect();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation == VERTICAL ? VERTICAL : HORIZONTAL;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
        // The next layout reports the count and the page again to the new listener.
        pageCount = -1;
        currentPage = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int perPage() {
        return rows * columns;
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int pageHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /** Length of one page along the scroll direction. */
    private int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int pages() {
        int count = getItemCount();
        return (count + perPage() - 1) / perPage();
    }

    private int maxOffset() {
        return Math.max(0, (pages() - 1) * pageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            reportPages(0);
            return;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
        reportPages(pages());
        if (pageLength() > 0) {
            reportPage(Math.round(offset / (float) pageLength()));
        }
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int length = pageLength();
        int count = getItemCount();
        if (length > 0 && count > 0) {
            int itemWidth = pageWidth() / columns;
            int itemHeight = pageHeight() / rows;
            int firstPage = offset / length;
            int lastPage = (offset + length - 1) / length;
            int first = firstPage * perPage();
            int last = Math.min(count, (lastPage + 1) * perPage());
            for (int i = first; i < last; i++) {
                int page = i / perPage();
                int index = i % perPage();
                int row = index / columns;
                int column = index % columns;
                int left = getPaddingLeft() + column * itemWidth;
                int top = getPaddingTop() + row * itemHeight;
                if (orientation == HORIZONTAL) {
                    left += page * length - offset;
                } else {
                    top += page * length - offset;
                }
                View view = recycler.getViewForPosition(i);
                addView(view);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                calculateItemDecorationsForChild(view, insets);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right
                        - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom
                        - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY);
                view.measure(widthSpec, heightSpec);
                layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        if (consumed != 0) {
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return orientation == HORIZONTAL ? offset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return orientation == HORIZONTAL ? pageWidth() : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? pages() * pageWidth() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return orientation == VERTICAL ? offset : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return orientation == VERTICAL ? pageHeight() : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? pages() * pageHeight() : 0;
    }

    // ---- paging --------------------------------------------------------------------------

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // This stub pages by itself, turning a fling into a one-page move here and settling on the
        // nearest whole page in onScrollStateChanged; the public library leaves paging to a
        // separate PagerGridSnapHelper attached to the RecyclerView, and scrolls freely without
        // it.
        if (view.getOnFlingListener() == null) {
            view.setOnFlingListener(flingListener);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        if (view.getOnFlingListener() == flingListener) {
            view.setOnFlingListener(null);
        }
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    /** A fling moves one page in its direction. */
    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int length = pageLength();
            if (length <= 0 || recyclerView == null) {
                return false;
            }
            int velocity = orientation == HORIZONTAL ? velocityX : velocityY;
            int page = offset / length;
            if (velocity > 0) {
                page += 1;
            }
            scrollToPage(page);
            return true;
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        int length = pageLength();
        if (length <= 0) {
            return;
        }
        int page = Math.round(offset / (float) length);
        if (offset != page * length) {
            scrollToPage(page);
        } else {
            reportPage(page);
        }
    }

    private void scrollToPage(int page) {
        page = Math.max(0, Math.min(page, pages() - 1));
        int distance = page * pageLength() - offset;
        if (distance == 0) {
            reportPage(page);
        } else if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private void reportPages(int count) {
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
    }

    private void reportPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }
}
