/*
 * Read-only coupon category: a name and the brand list shown under it, filled only by reflection.
 */
package com.renmefen.tjp.yunzhong.model.coupon;

import java.util.List;

/**
 * 卡券首页的一个分类及其下的品牌
 */
public class YzCouponCategoryModel {

    //分类名称
    private String name;
    //分类下的品牌
    private List<YzCouponBrandModel> brands;

    public String getName() {
        return name;
    }

    public List<YzCouponBrandModel> getBrands() {
        return brands;
    }
}
