package com.renmefen.tjp.yunzhong.model.coupon;

/**
 * 卡券品牌（热门品牌、分类下的品牌、getBrand 的结果）。点击后以 "0" 名称、"1" id、"2" logo
 * 打开 CouponListActivity，那里按 int 读取 id。
 */
public class YzCouponBrandModel {

    //品牌ID
    private int id;
    //品牌名称
    private String name;
    //品牌logo
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
