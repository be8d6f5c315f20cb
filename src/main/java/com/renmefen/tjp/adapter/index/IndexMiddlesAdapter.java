/*
 * Serves the home page's middle ad slots as ViewPager pages, reusing the banner item layout for
 * each image. With more than one ad the pages repeat endlessly, and each page picks its model by
 * position modulo the list size. Taps go to IndexViewCallback with that model index, its title, a
 * fixed 0, and its target type and target.
 */
package com.renmefen.tjp.adapter.index;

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
import com.renmefen.tjp.biyingniao.model.index.IndexMiddlesModel;
import com.renmefen.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * 首页中部广告位。多于一张时循环：页码不设上限，取模得到图片下标。
 * 点击交给 IndexViewCallback(下标、标题、是否需登录、跳转类型、跳转参数)。
 */
public class IndexMiddlesAdapter extends PagerAdapter {

    private Context mContext;
    private List<IndexMiddlesModel> models;
    private IndexViewCallback indexViewCallback;

    public IndexMiddlesAdapter(Context mContext, List<IndexMiddlesModel> models, IndexViewCallback indexViewCallback) {
        this.mContext = mContext;
        this.models = models;
        this.indexViewCallback = indexViewCallback;
    }

    /**
     * Hands back the live list rather than a copy.
     */
    public List<IndexMiddlesModel> getModels() {
        return models;
    }

    /**
     * 不刷新，调用方自行 notify
     */
    public void setModels(List<IndexMiddlesModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        // With zero or one model, the real size is used, so a lone ad shows as one fixed page and
        // an empty list shows none.
        return models.size() > 1 ? Integer.MAX_VALUE : models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, two ads and page 5 give index 1. When getCount is 0, the pager requests no
        // page, so this modulo is not reached with an empty list.
        final int index = position % models.size();
        final IndexMiddlesModel model = models.get(index);
        // Uses the same layout and image id as the home banner pages.
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_banner_item_view, container, false);
        SimpleDraweeView bannerImg = view.findViewById(R.id.bannerImg);
        bannerImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getImage())));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexViewCallback != null) {
                    // Reports the model index, so with two ads the handler sees the same value for
                    // pages 1, 3, 5 and so on.
                    indexViewCallback.indexViewItemCallback(index, model.getTitle(), 0, model.getTarget_type(), model.getTarget());
                }
            }
        });
        // The view is attached before being returned as the page key that isViewFromObject checks.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the view that instantiateItem returned; pages are not cached for reuse.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 换数据后重新创建页面
        return POSITION_NONE;
    }
}
