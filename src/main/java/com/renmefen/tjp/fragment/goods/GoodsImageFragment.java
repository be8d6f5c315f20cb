/*
 * Displays one product image as a square page. The URL comes from the argument bundle under key
 * "0". The view is sized when the layout is found, and loading starts only once the host activity
 * is created, after the view is ready.
 */
package com.renmefen.tjp.fragment.goods;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;

// 图片滚动fragmnet
public class GoodsImageFragment extends BaseProjectFragment {
    // 图片url
    private String url;
    // 屏幕显示的宽度
    private float itemWidth;
    // 屏幕参数
    private DisplayMetrics localDisplayMetrics;
    // 图片
    private SimpleDraweeView itemImg;

    @Override
    public void onFragmentCreate() {
        // 初始化数据
        url = getArguments().getString("0");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_image_item_view;
    }

    @Override
    public void findFragmentViewById(View view, Bundle instanceState) {
        itemImg = view.findViewById(R.id.itemImg);

        // 初始化屏幕参数
        localDisplayMetrics = getResources().getDisplayMetrics();
        // Height is set to the screen width in pixels and width is match-parent, so a 1080 px wide
        // screen gives a 1080 × 1080 image.
        itemWidth = localDisplayMetrics.widthPixels;
        // 定义控件大小
        itemImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemWidth));
    }

    @Override
    public void onFragmentActivityCreated() {
        // 加载数据
        itemImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(url)));
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void post(Object message) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
