/*
 * Supplies pages for a ViewPager image carousel, one page per URL. Each page is inflated fresh in
 * instantiateItem and removed again in destroyItem. The URL list is built once in the constructor
 * and never changes afterwards, so the page count and click positions are fixed for the adapter's
 * life.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情顶部轮播图。没有商品图片时只显示封面图。
 */
public class GoodsBannerAdapter2 extends PagerAdapter {

    private Context mContext;
    /**
     * This private list is filled only in the constructor, so later edits to the caller's images
     * list do not reach it.
     */
    private List<String> models = new ArrayList<>();
    private ConnectCallback callback;

    public GoodsBannerAdapter2(Context mContext, List<String> images, String coverImage, ConnectCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        // With null or empty images, the carousel falls back to a single page holding coverImage,
        // so getCount is never zero. For example, an empty images list and a cover URL give
        // exactly one page.
        if (images != null && images.size() > 0) {
            models.addAll(images);
        } else {
            models.add(coverImage);
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_image_item_view, container, false);
        SimpleDraweeView itemImg = view.findViewById(R.id.itemImg);
        itemImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position))));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
        // The page is attached to the container before it is returned as its own key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the view that instantiateItem returned; pages are not kept for reuse.
        container.removeView((View) object);
    }

    public interface ConnectCallback {
        void itemCallback(int position, String url);
    }
}
