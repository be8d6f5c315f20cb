/*
 * A full-width image strip, half as tall as IndexBannerView, that auto-advances every 3000 ms. It
 * inflates a ViewPager and a GalleryNavigator and sizes the pager from the screen width.
 * initMiddles creates the adapter and page listener on the first call and only swaps models later.
 * The listener moves the dots and pauses the timer while the user drags. The host drives the timer
 * through onResume and onPause, and should set the callback before the first initMiddles.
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
import com.renmefen.tjp.adapter.index.IndexMiddlesAdapter;
import com.renmefen.tjp.biyingniao.model.index.IndexMiddlesModel;

import java.util.List;

/**
 * 首页幻灯片自定义view
 */
public class IndexMiddlesView extends ConstraintLayout {

    /**
     * This static ratio is shared by all instances and read only when a view is constructed.
     */
    public static double ratio = 0.2;//高比例
    private Context context;
    private ViewPager middlesViewPager;
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth, screenHeight, itemWidth, itemHeight;
    private IndexMiddlesAdapter indexMiddlesAdapter;
    private GalleryNavigator galleryNavigator;
    private IndexViewCallback indexViewCallback;

    public IndexMiddlesView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexMiddlesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }


    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_middles_view, this, true);
        middlesViewPager = findViewById(R.id.middlesViewPager);
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
        // The pager is the screen width minus 20dp, with a height of 0.2 times that width. For
        // example, 1080 px at density 3 gives 1020 by 204 px.
        itemWidth = screenWidth - dip2px(getContext(), 20);
        itemHeight = (float) (itemWidth * ratio);
        galleryNavigator = findViewById(R.id.galleryNavigator);
        //设置前景和背景的颜色
        galleryNavigator.setPaints(ContextCompat.getColor(pContext, R.color.text_color_10), ContextCompat.getColor(pContext, R.color.text_color_1));
    }

    //初始化幻灯片数据
    public void initMiddles(List<IndexMiddlesModel> pModels) {
        // pModels must be non-null; its size is the dot count and the divisor used in
        // onPageSelected.
        galleryNavigator.setSize(pModels.size());
        if (indexMiddlesAdapter == null) {
            // The pager size is fixed only when the adapter is first created.
            middlesViewPager.setLayoutParams(new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemHeight));
            // The adapter receives indexViewCallback only here, so later setIndexViewCallback
            // calls do not reach it through this class.
            indexMiddlesAdapter = new IndexMiddlesAdapter(context, pModels, indexViewCallback);
            middlesViewPager.setAdapter(indexMiddlesAdapter);
            middlesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The modulo maps the ever-increasing pager position onto a dot index. For
                    // example, position 5 with 2 models lights dot 1.
                    galleryNavigator.setPosition(position % indexMiddlesAdapter.getModels().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                        // SETTLING falls through to the same call, which acts only on IDLE. A drag
                        // therefore cancels the tick and the timer restarts once the page settles.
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
            indexMiddlesAdapter.setModels(pModels);
            indexMiddlesAdapter.notifyDataSetChanged();
        }
        // Every call, including a data refresh, restarts the 3000 ms countdown.
        addCallbacksHandler();
    }

    //用于轮播
    private void addCallbacksHandler(int state) {
        // The IDLE reached after each automatic smooth scroll queues the next tick, because the
        // runnable does not repost itself.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            addCallbacksHandler();
        }
    }

    //用于轮播
    private void addCallbacksHandler() {
        // Removing before posting keeps at most one tick pending, however often this is called.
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
        // The timer can fire before initMiddles has run, for example after onResume, and this
        // check makes that tick a no-op.
        if (indexMiddlesAdapter != null && indexMiddlesAdapter.getModels() != null) {
            // ViewPager clamps an index beyond its last page, so whether the strip advances
            // depends on the page count the adapter reports.
            int index = middlesViewPager.getCurrentItem() + 1;
            middlesViewPager.setCurrentItem(index, true);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    public void onResume() {
        // The host calls this to restart rotation when the screen is shown.
        addCallbacksHandler();
    }

    public void onPause() {
        // The host calls this to cancel any pending tick when the screen is hidden.
        removeCallbacksHandler();
    }

    public void setIndexViewCallback(IndexViewCallback pIndexViewCallback) {
        // Set this before the first initMiddles so the adapter receives it.
        this.indexViewCallback = pIndexViewCallback;
    }
}
