/*
 * Shows the block's images in a ViewPager and advances them on a timer. initSlideshow converts the
 * data, sizes the pager from a dp height, swaps the slides list and restarts the timer. The
 * adapter reads that same field on every call, so it is the state shared by setup, paging and
 * auto-advance. The timer is a self-reposting Runnable started on attach and on each initSlideshow
 * and cancelled on detach. Each start removes any pending post first, so only one chain runs.
 */
package com.renmefen.tjp.decoration.view.slideshow;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.base.LinkData;
import com.renmefen.tjp.decoration.view.slideshow.data.RemoteData;

import java.util.ArrayList;
import java.util.List;


/**
 * 幻灯片：高 height(dp) 的图片轮播，每 3 秒翻到下一张，最后一张之后回到第一张；
 * 点击按各图片的链接处理。
 */
public class CPSSlideshowView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private ViewPager viewPager;
    /**
     * Starts empty, so the adapter reports zero pages until initSlideshow supplies a list; the
     * code only ever replaces the list and never edits it in place.
     */
    private List<LinkData> slides = new ArrayList<>();

    public CPSSlideshowView(Context context) {
        super(context);
        initView();
    }

    public CPSSlideshowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSlideshowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSlideshowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_slideshow_view, this, true);
        viewPager = findViewById(R.id.viewPager);
        // The adapter is attached before any data arrives; it reads slides on each call, so later
        // notifyDataSetChanged calls pick up the new list.
        viewPager.setAdapter(slideshowAdapter);
    }

    public void initSlideshow(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = dip2px(getContext(), remoteData.getHeight());
            viewPager.setLayoutParams(layoutParams);
            setBaseBackgroundColor(viewPager, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
            // A null list becomes empty, so getCount and the timer's size check never see null.
            slides = remoteData.getList() == null ? new ArrayList<LinkData>() : remoteData.getList();
            // Together with POSITION_NONE in getItemPosition, this makes the pager drop and
            // recreate every page instead of reusing the old images.
            slideshowAdapter.notifyDataSetChanged();
            // Cancelling any pending advance before posting keeps repeated setup calls from
            // stacking several timers.
            removeCallbacks(nextRunnable);
            postDelayed(nextRunnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 轮播：翻到下一张后再排下一次
    private Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one slide the chain stops without reposting, and it only starts again
            // on the next attach or initSlideshow.
            if (slides.size() > 1) {
                // Wraps with modulo: with 4 slides, index 3 moves to (3+1)%4 = 0, the first slide.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % slides.size(), true);
                postDelayed(nextRunnable, 3000);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextRunnable);
        postDelayed(nextRunnable, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain so no posted advance runs while the view is detached.
        removeCallbacks(nextRunnable);
    }

    private PagerAdapter slideshowAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setImageURI(Uri.parse(BynUtils.getHttpsUrl(slides.get(position).getImage())));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the slide at tap time by the captured position rather than holding
                    // on to the LinkData.
                    linkCallback(position, slides.get(position));
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone forces a full rebuild on each data change, which is
            // what lets a swapped slides list show.
            return POSITION_NONE;
        }
    };
}
