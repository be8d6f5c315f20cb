/*
 * Coupon home payload: categories that carry their own brands, plus a flat hot-brand list of the
 * same brand type.
 */
package com.renmefen.tjp.yunzhong.model.coupon;

import java.util.List;

/**
 * 卡券首页（equity）的数据：分类（含品牌）与热门品牌
 */
public class YzCouponIndexModel {

    //分类
    private List<YzCouponCategoryModel> category;
    //热门品牌
    private List<YzCouponBrandModel> hot;

    public List<YzCouponCategoryModel> getCategory() {
        return category;
    }

    public List<YzCouponBrandModel> getHot() {
        return hot;
    }
}
