/*
 * Adds no behaviour of its own: the constructor passes the images, promotion URL and callback
 * straight to ShareGoodsImgAdapter, which gives the community screen its own type.
 */
package com.renmefen.tjp.adapter.community;

import android.content.Context;

import com.renmefen.tjp.adapter.share.ShareGoodsImgAdapter;

import java.util.List;

/**
 * 社区素材图片(GoodsImgActivity)：与分享页的素材图片同一个适配器，推广海报在前，商品图片在后，
 * 可单选、全选并统计选中数量。
 */
public class CommunityGoodsImgAdapter extends ShareGoodsImgAdapter {

    public CommunityGoodsImgAdapter(Context mContext, List<String> images, String promotionUrl, ConnectCallback callback) {
        super(mContext, images, promotionUrl, callback);
    }
}
