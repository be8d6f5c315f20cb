/*
 * Lists the goods of one album by reusing the search list fragment. Requests go to
 * BynGoodsUtilsV3.getGoodsByAlbum, and replies are unwrapped into album data whose details become
 * the list items. The album cover is shown as a header whose height is derived from the screen
 * width. A listener set through setConnectCallback receives the album data on every parsed reply.
 * Filter changes request the goods again with the chosen filter type.
 */
package com.renmefen.tjp.fragment.goods;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynAlbumGoodsDataDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynAlbumGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynGoodsUtilsV3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选专辑商品列表
 */
public class GoodsListByAlbumFragment extends GoodsListBySearchFragment {
    SimpleDraweeView albumCover;
    /**
     * Cover height as a fraction of screen width: a 1080 px wide screen gives 1080 × 0.4 = 432 px.
     */
    public static double ratio = 0.4;

    private BynAlbumGoodsDataV3 bynAlbumGoodsData;
    private float screenWidth, screenHeight;
    private float itemHeight;
    private float itemWidth;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Gson uses this Type to parse the outer wrapper, and getData() then yields the album.
     */
    private Type type = new TypeToken<BynAlbumGoodsDataDataV3>() {
    }.getType();
    private InitAlbumConnectCallback connectCallback;

    @Override
    protected List<BynGoodsModelV3> initBynGoods(String json) {
        BynAlbumGoodsDataDataV3 bynAlbumGoodsDataDataV3 = gson.fromJson(json, type);
        bynAlbumGoodsData = bynAlbumGoodsDataDataV3.getData();
        // The listener is called only when one has been set, so set it before the first reply to
        // receive the album.
        if (null != connectCallback) {
            connectCallback.initTitle(bynAlbumGoodsData);
        }
        // Null details become an empty list, so callers always get a list.
        return null == bynAlbumGoodsData.getDetails() ? new ArrayList<>() : bynAlbumGoodsData.getDetails();
    }

    @Override
    protected int getFilterType() {
        return FILTER_TYPE_ALBUM;
    }

    @Override
    protected int getHeaderView() {
        return R.layout.header_view_album;
    }

    @Override
    protected View initHeaderView() {
        super.initHeaderView();
        albumCover = headerView.findViewById(R.id.albumCover);
        // Relies on bynAlbumGoodsData having been set by initBynGoods. An empty cover hides the
        // image instead of sizing it.
        if (!TextUtils.isEmpty(bynAlbumGoodsData.getCover())) {
            // 初始化屏幕参数
            localDisplayMetrics = getResources().getDisplayMetrics();
            screenWidth = localDisplayMetrics.widthPixels;
            screenHeight = localDisplayMetrics.heightPixels;
            itemHeight = (float) (screenWidth * ratio);
            albumCover.setVisibility(View.VISIBLE);
            albumCover.setImageURI(Uri.parse(bynAlbumGoodsData.getCover()));
            albumCover.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemHeight));
        } else {
            albumCover.setVisibility(View.GONE);
        }
        return headerView;
    }

    @Override
    public void getGoods() {
        // 获取商品数据
        if (searchType == SEARCH_TYPE_ALBUM) {
            // Only SEARCH_TYPE_ALBUM triggers a request. searchValue is parsed as an int, and
            // Integer.parseInt throws NumberFormatException on a non-numeric value.
            BynGoodsUtilsV3.getInstance(getContext()).getGoodsByAlbum(page, Integer.parseInt(searchValue), sort, this);
        }
    }

    private void getGoods(int filterType) {
        // 获取商品数据
        if (searchType == SEARCH_TYPE_ALBUM) {
            BynGoodsUtilsV3.getInstance(getContext()).getGoodsByAlbum(page, Integer.parseInt(searchValue), sort, filterType, this);
        }
    }

    public void setConnectCallback(InitAlbumConnectCallback callback) {
        connectCallback = callback;
    }

    public interface InitAlbumConnectCallback {
        void initTitle(BynAlbumGoodsDataV3 bynAlbumGoodsData);
    }

    @Override
    public void filterChangeBase(int filterType) {
        // The base handling runs first, then the overload sends the new filter type with the
        // current page and sort.
        super.filterChangeBase(filterType);
        getGoods(filterType);
    }
}
