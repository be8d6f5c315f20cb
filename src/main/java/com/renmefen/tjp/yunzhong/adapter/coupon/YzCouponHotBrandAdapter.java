/*
 * Plugs YzCouponBrandModel into the generic CouponBrandAdapter by supplying each brand's name and
 * logo address. The models and the typed callback go straight to the base class constructor, so
 * binding and tap handling stay in CouponBrandAdapter.
 */
package com.renmefen.tjp.yunzhong.adapter.coupon;

import android.content.Context;

import com.renmefen.tjp.adapter.coupon.CouponBrandAdapter;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponBrandModel;

import java.util.List;

/**
 * 卡券首页的热门品牌格子, 也用作每个分类下的品牌格子
 */
public class YzCouponHotBrandAdapter extends CouponBrandAdapter<YzCouponBrandModel> {

    public YzCouponHotBrandAdapter(Context mContext, List<YzCouponBrandModel> models,
                                   ConnectCallback<YzCouponBrandModel> callback) {
        super(mContext, models, callback);
    }

    @Override
    protected String getName(YzCouponBrandModel model) {
        return model.getName();
    }

    @Override
    protected String getLogo(YzCouponBrandModel model) {
        return model.getLogo();
    }
}
