/*
 * Holds the server action names for card coupon requests; YzCouponUtils passes them to the base
 * request methods.
 */
package com.renmefen.tjp.yunzhong.utils.coupon;

/**
 * 卡券相关接口
 */

public class YzCoupon {
    /**
     * 获取卡券相关列表 action
     */
    public static final String COUPON_LIST_BY_BRAND_ID = "plugin.aggregation-cps.api.link-category.getBrand";
    /**
     * Used by getCouponInfoById to fetch one coupon's details by id.
     */
    public static final String COUPON_BY_ID = "plugin.aggregation-cps.api.link-category.getBrandGoods";
    /**
     * Used by getCouponIndex, which sends only the token.
     */
    public static final String COUPON_INDEX_ACTION = "plugin.aggregation-cps.api.equity";

    /**
     * 获取卡券订单列表
     */
    public static final String COUPON_ORDER_LIST_ACTION = "plugin.aggregation-cps.api.equity.order-list";

    /**
     * 卡券下单接口
     */
    public static final String COUPON_PLACE_ORDER_ACTION = "plugin.aggregation-cps.api.place-order";

    /**
     * 卡券支付订单接口
     */
    public static final String COUPON_PAY_ORDER_ACTION = "plugin.aggregation-cps.api.pay-order";

}
