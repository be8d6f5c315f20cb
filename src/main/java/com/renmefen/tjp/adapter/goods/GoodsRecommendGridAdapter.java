/*
 * Reuses the grid adapter unchanged: the constructor only forwards the context, list and callback,
 * so sizing, binding and clicks behave exactly as in GoodsGridAdapter.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.List;

public class GoodsRecommendGridAdapter extends GoodsGridAdapter {
    public GoodsRecommendGridAdapter(Context mContext, List<BynGoodsModelV3> models, GoodsItemCallback callback) {
        super(mContext, models, callback);
    }
}
