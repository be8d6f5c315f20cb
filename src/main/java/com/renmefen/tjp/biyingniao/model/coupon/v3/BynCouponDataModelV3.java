/*
 * Wraps the coupon-goods list in a single data field. getData returns that list as stored, or null
 * if the key is absent.
 */
package com.renmefen.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * 权益卡券商品列表(v3 /api/v3/equity/goods/list)的 data。
 */
public class BynCouponDataModelV3 {

    //卡券列表
    private List<BynCouponModelV3> data;

    public List<BynCouponModelV3> getData() {
        return data;
    }
}
