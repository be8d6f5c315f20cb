// Stand-in for the BannerViewPager 2.x library (not served by the registry): a ViewPager2 that
// pages through the list given to create(), each page made by a holder from the HolderCreator.
// With canLoop it pages round endlessly; with autoPlay and an interval above 0 it turns the page
// by itself (pausing while touched). A non-zero page style shows the neighbouring pages revealWidth
// wide at the sides, a non-zero transformer style shrinks them, and pageMargin is the gap between
// pages. A dot indicator shows the page unless hidden. The scroll duration is kept but ViewPager2
// scrolls at its own speed.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    /** Pages of a looping banner: the list repeated this many times, started in the middle. */
    private static final int LOOP_TIMES = 1000;

    private ViewPager2 viewPager;
    private IndicatorView indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private int interval = 3000;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private int indicatorVisibility = VISIBLE;
    private int indicatorHeight;
    private int revealWidth;
    private int pageTransformerStyle;
    private int pageMargin;
    private int pageStyle;
    private int scrollDuration;
    private boolean playing;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        viewPager = new ViewPager2(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(getContext());
        addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(6), Gravity.BOTTOM));
        ((LayoutParams) indicatorView.getLayoutParams()).bottomMargin = dp(8);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrent(realPosition(position));
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageTransformerStyle(int style) {
        this.pageTransformerStyle = style;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /**
     * Shows the list, from its first item.
     */
    public void create(List<T> data) {
        stopPlay();
        list = data == null ? new ArrayList<T>() : data;

        RecyclerView inner = (RecyclerView) viewPager.getChildAt(0);
        if (pageStyle != 0) {
            int side = revealWidth + pageMargin;
            inner.setPadding(side, 0, side, 0);
            inner.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        } else {
            inner.setPadding(0, 0, 0, 0);
            inner.setClipToPadding(true);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (pageTransformerStyle != 0) {
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = 0.85f + (1 - Math.min(1f, Math.abs(position))) * 0.15f;
                    page.setScaleY(scale);
                }
            });
        }
        viewPager.setPageTransformer(transformer);

        viewPager.setAdapter(new PageAdapter());
        int start = 0;
        if (isLooping()) {
            int half = list.size() * LOOP_TIMES / 2;
            start = half - half % list.size();
        }
        viewPager.setCurrentItem(start, false);

        indicatorView.setCount(list.size());
        indicatorView.setCurrent(0);
        indicatorView.setVisibility(list.size() > 1 ? indicatorVisibility : GONE);
        if (indicatorHeight > 0) {
            indicatorView.getLayoutParams().height = indicatorHeight;
            indicatorView.requestLayout();
        }
        startPlay();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Index in the list of the page shown.
     */
    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    private boolean isLooping() {
        return canLoop && list.size() > 1;
    }

    private int realPosition(int position) {
        return list.isEmpty() ? 0 : position % list.size();
    }

    // ---- auto play -----------------------------------------------------------------------

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    private void startPlay() {
        if (autoPlay && interval > 0 && list.size() > 1 && !playing && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(nextPage, interval);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    // ---- pages ---------------------------------------------------------------------------

    private static class PageHolder<T> extends RecyclerView.ViewHolder {
        final ViewHolder<T> holder;
        final View page;

        PageHolder(View frame, ViewHolder<T> holder, View page) {
            super(frame);
            this.holder = holder;
            this.page = page;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder<T>> {

        @Override
        public PageHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            VH holder = holderCreator.createViewHolder();
            // ViewPager2 needs pages that fill it; the page's own layout sits inside this frame.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View page = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), frame, false);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) lp).gravity == -1) {
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            }
            frame.addView(page);
            return new PageHolder<T>(frame, holder, page);
        }

        @Override
        public void onBindViewHolder(PageHolder<T> holder, int position) {
            int real = realPosition(position);
            holder.holder.onBind(holder.page, list.get(real), real, list.size());
        }

        @Override
        public int getItemCount() {
            return isLooping() ? list.size() * LOOP_TIMES : list.size();
        }
    }

    /**
     * One dot per item, the current one filled white, the others half transparent.
     */
    private static class IndicatorView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int count;
        private int current;

        IndicatorView(Context context) {
            super(context);
        }

        void setCount(int count) {
            this.count = count;
            invalidate();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (count < 2) {
                return;
            }
            float radius = getHeight() / 2f;
            float gap = radius * 2;
            float total = count * radius * 2 + (count - 1) * gap;
            float x = (getWidth() - total) / 2f + radius;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? Color.WHITE : Color.argb(128, 255, 255, 255));
                canvas.drawCircle(x, radius, radius, paint);
                x += radius * 2 + gap;
            }
        }
    }
}
