/*
 * Read-only coupon lookup result that holds only the brand logo string.
 */
package com.renmefen.tjp.yunzhong.model.coupon;

/**
 * 通过id获取的卡券信息（getBrandGoods），只用到品牌logo
 */
public class YzCouponInfoTypeModel {

    //品牌logo
    private String brand_logo;

    public String getBrand_logo() {
        return brand_logo;
    }
}
