// Stand-in for the TwinklingRefreshLayout library (not served by the registry): a FrameLayout
// around one content view. Pulling down where the content cannot scroll further up shows the
// header and, past its height, calls the listener's onRefresh; pulling up at the end, or a list
// content scrolled to its end, shows the footer and calls onLoadMore. setEnableRefresh and
// setEnableLoadmore switch the two on and off; finishRefreshing and finishLoadmore put the header
// or footer away and end the state.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** Finger movement to layout movement while pulling. */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIM_DURATION = 250;

    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private int headerHeight;
    private int bottomHeight;
    private int maxPull;
    private int touchSlop;

    private View content;
    private View touchTarget;
    private RecyclerView watchedList;
    private float downX, downY, pullStartY;
    /** Current shift of the content: above 0 the header shows, below 0 the footer. */
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        super(context);
        init();
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density + 0.5f);
        bottomHeight = (int) (50 * density + 0.5f);
        maxPull = headerHeight * 2;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setHeaderView(new ProgressLayout(getContext()));
        setBottomViewInternal(new DefaultFooter(getContext()));
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        detach(view);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.reset();
        applyOffset(offset);
    }

    /**
     * Private in this stub, whereas the library has a public setBottomView. Callers here therefore
     * cannot swap the default spinner footer for a view of their own.
     */
    private void setBottomViewInternal(IBottomView bottom) {
        bottomView = bottom;
        View view = bottom.getView();
        detach(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
        bottom.reset();
        applyOffset(offset);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /**
     * Ends a refresh: the header is put away and the content slides back.
     */
    public void finishRefreshing() {
        if (state != REFRESHING) {
            return;
        }
        headerView.onFinish();
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                headerView.reset();
                state = IDLE;
            }
        });
    }

    /**
     * Ends a load-more: the footer is put away and the content slides back.
     */
    public void finishLoadmore() {
        if (state != LOADING) {
            return;
        }
        bottomView.onFinish();
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                bottomView.reset();
                state = IDLE;
            }
        });
    }

    // ---- content -------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void findContent() {
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView.getView() && child != bottomView.getView()) {
                content = child;
                break;
            }
        }
        // A list content that is scrolled to its end loads more by itself.
        if (content instanceof RecyclerView && content != watchedList) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(endListener);
            }
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(endListener);
        }
        applyOffset(offset);
    }

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableLoadmore && state == IDLE && !isAnimating()
                    && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    /**
     * The deepest view under the point that scrolls vertically, or null.
     */
    private static View findScrollTarget(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = findScrollTarget(child, cx, cy);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return scrollsVertically(view) ? view : null;
    }

    private static boolean scrollsVertically(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            return manager != null && manager.canScrollVertically();
        }
        return view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView;
    }

    private boolean canContentScroll(int direction) {
        View target = touchTarget != null ? touchTarget : content;
        return target != null && target.canScrollVertically(direction);
    }

    // ---- touch ---------------------------------------------------------------------------

    private void onDown(MotionEvent ev) {
        if (content == null) {
            findContent();
        }
        downX = ev.getX();
        downY = ev.getY();
        touchTarget = null;
        if (content != null) {
            touchTarget = findScrollTarget(content, ev.getX() - content.getLeft() - content.getTranslationX(),
                    ev.getY() - content.getTop() - content.getTranslationY());
        }
    }

    /**
     * Starts a pull when the finger has moved far enough vertically towards an edge the content
     * has reached.
     */
    private boolean tryStartPull(MotionEvent ev) {
        if (state != IDLE || isAnimating()) {
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && enableRefresh && !canContentScroll(-1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadmore && !canContentScroll(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        pullStartY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tryStartPull(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    tryStartPull(ev);
                }
                if (state == PULL_DOWN) {
                    float pull = clamp((ev.getY() - pullStartY) * DRAG_RATE);
                    applyOffset(pull);
                    headerView.onPullingDown(pull / headerHeight, maxPull, headerHeight);
                } else if (state == PULL_UP) {
                    float pull = clamp((pullStartY - ev.getY()) * DRAG_RATE);
                    applyOffset(-pull);
                    bottomView.onPullingUp(pull / bottomHeight, maxPull, bottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        headerView.onPullReleasing(offset / headerHeight, maxPull, headerHeight);
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                headerView.reset();
                                state = IDLE;
                            }
                        });
                    }
                } else if (state == PULL_UP) {
                    if (-offset >= bottomHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        bottomView.onPullReleasing(-offset / bottomHeight, maxPull, bottomHeight);
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                bottomView.reset();
                                state = IDLE;
                            }
                        });
                    }
                }
                touchTarget = null;
                return true;
            default:
                return true;
        }
    }

    private float clamp(float pull) {
        return Math.max(0, Math.min(maxPull, pull));
    }

    // ---- states --------------------------------------------------------------------------

    private void startRefresh() {
        state = REFRESHING;
        headerView.startAnim(maxPull, headerHeight);
        animateTo(headerHeight, null);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        bottomView.startAnim(maxPull, bottomHeight);
        animateTo(-bottomHeight, null);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator anim = ValueAnimator.ofFloat(offset, target);
        anim.setDuration(ANIM_DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                }
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void applyOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (headerView != null) {
            View header = headerView.getView();
            header.setTranslationY(value - headerHeight);
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (bottomView != null) {
            View footer = bottomView.getView();
            footer.setTranslationY(bottomHeight + value);
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * The footer used by this layout: a small spinner shown while pulling up and loading.
     */
    private static class DefaultFooter extends FrameLayout implements IBottomView {

        private final ProgressBar progressBar;

        DefaultFooter(Context context) {
            super(context);
            int size = (int) (26 * getResources().getDisplayMetrics().density + 0.5f);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setAlpha(Math.min(1f, fraction));
        }

        @Override
        public void startAnim(float maxBottomHeight, float bottomHeight) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setAlpha(1f);
        }

        @Override
        public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
            progressBar.setAlpha(Math.min(1f, fraction));
        }

        @Override
        public void onFinish() {
            progressBar.setAlpha(0.5f);
        }

        @Override
        public void reset() {
            progressBar.setVisibility(INVISIBLE);
        }
    }
}
