/*
 * Plugs YzCouponCategoryModel into the generic CouponCategoryTagAdapter by naming each tag with
 * the model's getName. Construction and the callback are passed straight to the base class, which
 * does all the remaining work.
 */
package com.renmefen.tjp.yunzhong.adapter.coupon;

import android.content.Context;

import com.renmefen.tjp.adapter.coupon.CouponCategoryTagAdapter;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.List;

/**
 * 卡券首页的分类标签 (列表头部和置顶的标签条共用)
 */
public class YzCouponCategoryTagAdapter extends CouponCategoryTagAdapter<YzCouponCategoryModel> {

    public YzCouponCategoryTagAdapter(Context mContext, List<YzCouponCategoryModel> models,
                                      ConnectCallback callback) {
        super(mContext, models, callback);
    }

    @Override
    protected String getName(YzCouponCategoryModel model) {
        return model.getName();
    }
}
