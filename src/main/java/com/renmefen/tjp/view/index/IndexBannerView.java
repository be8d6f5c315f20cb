/*
 * A full-width image carousel that auto-advances every 3000 ms. It inflates a layout holding a
 * ViewPager and a GalleryNavigator dot indicator, and sizes the pager from the screen width.
 * initBanner builds the adapter and page listener on its first call and only swaps models on later
 * calls. The listener keeps the dots in step and stops or restarts the timer around user drags.
 * The host must call onResume and onPause to start and stop the timer, and should call
 * setIndexViewCallback before the first initBanner.
 */
package com.renmefen.tjp.view.index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.index.IndexBannerAdapter;
import com.renmefen.tjp.biyingniao.model.index.IndexBannerModel;

import java.util.List;

/**
 * 首页幻灯片自定义view
 */
public class IndexBannerView extends ConstraintLayout {

    /**
     * This is static, so it is shared by every instance, and it is read only in initView. Changing
     * it affects only views constructed afterwards.
     */
    public static double ratio = 0.4;//高比例
    private Context context;
    private ViewPager bannerViewPager;
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth, screenHeight, itemWidth, itemHeight;
    private IndexBannerAdapter indexBannerAdapter;
    private GalleryNavigator galleryNavigator;
    private IndexViewCallback indexViewCallback;

    public IndexBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }


    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_banner_view, this, true);
        bannerViewPager = findViewById(R.id.bannerViewPager);
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
        // The pager is 20dp narrower than the screen and 0.4 times as high as it is wide. For
        // example, a 1080 px screen at density 3 gives 1080 - 60 = 1020 px wide and 408 px high.
        itemWidth = screenWidth - dip2px(getContext(), 20);
        itemHeight = (float) (itemWidth * ratio);
        galleryNavigator = findViewById(R.id.galleryNavigator);
        //设置前景和背景的颜色
        galleryNavigator.setPaints(ContextCompat.getColor(pContext, R.color.text_color_10), ContextCompat.getColor(pContext, R.color.text_color_1));
    }

    //初始化幻灯片数据
    public void initBanner(List<IndexBannerModel> pModels) {
        // pModels must be non-null, and its size sets the number of dots. The page listener below
        // also divides by this model count.
        galleryNavigator.setSize(pModels.size());
        if (indexBannerAdapter == null) {
            // The pager size is applied only on the first call, while the adapter is still null.
            bannerViewPager.setLayoutParams(new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemHeight));
            // The callback is handed over only here. A callback set after the first initBanner is
            // not passed to this adapter by this class.
            indexBannerAdapter = new IndexBannerAdapter(context, pModels, indexViewCallback);
            bannerViewPager.setAdapter(indexBannerAdapter);
            bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Taking the position modulo the model count keeps the dot index in range
                    // while showBanner keeps raising the position. For example, position 7 with 3
                    // models lights dot 1.
                    galleryNavigator.setPosition(position % indexBannerAdapter.getModels().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    System.out.println("onPageScrollStateChanged=" + state);
                    // SETTLING is routed to the same method, but only IDLE restarts the timer.
                    // Dragging cancels the pending tick, so the timer restarts only after the page
                    // comes to rest.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                        case ViewPager.SCROLL_STATE_SETTLING:
                            addCallbacksHandler(state);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            removeCallbacksHandler();
                            break;
                    }
                }
            });
        } else {
            indexBannerAdapter.setModels(pModels);
            indexBannerAdapter.notifyDataSetChanged();
        }
        // Each call restarts the countdown, whether it is the first setup or a data refresh.
        addCallbacksHandler();
    }

    //用于轮播
    private void addCallbacksHandler(int state) {
        // The smooth scroll started by showBanner ends in IDLE. That IDLE is what queues the next
        // tick, because the runnable never reposts itself.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            addCallbacksHandler();
        }
    }

    //用于轮播
    private void addCallbacksHandler() {
        // Removing first keeps at most one runnable queued. Without it, repeated calls from
        // onResume, initBanner and IDLE would stack ticks and speed up the rotation.
        removeCallbacksHandler();
        mHandler.postDelayed(myRunnable, 3000);
    }

    //用于轮播
    private void removeCallbacksHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(myRunnable);
        }
    }

    //轮播定时器
    private Handler mHandler = new Handler();

    //轮播任务
    private Runnable myRunnable = new Runnable() {
        public void run() {
            showBanner();
        }
    };

    //自动滚动图片
    private void showBanner() {
        // onResume can fire the timer before initBanner has created the adapter, so this guard
        // makes that tick do nothing.
        if (indexBannerAdapter != null && indexBannerAdapter.getModels() != null) {
            // ViewPager clamps a target past its last page, so moving on depends on how many pages
            // the adapter reports.
            int index = bannerViewPager.getCurrentItem() + 1;
            bannerViewPager.setCurrentItem(index, true);
        }
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 20dp at density 2.75 gives 55.5, which becomes 55.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The host calls this from its own lifecycle to resume auto-scrolling.
     */
    public void onResume() {
        addCallbacksHandler();
    }

    /**
     * This must be called when the screen is hidden so queued ticks stop touching the pager.
     */
    public void onPause() {
        removeCallbacksHandler();
    }

    /**
     * Set this before the first initBanner, since the adapter receives the callback only when it
     * is created.
     */
    public void setIndexViewCallback(IndexViewCallback pIndexViewCallback) {
        this.indexViewCallback = pIndexViewCallback;
    }
}
