/*
 * Wraps the coupon order list in a single data field. The getter hands back the stored list, or
 * null when the key is absent.
 */
package com.renmefen.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * 卡券订单列表(yz plugin.aggregation-cps.api.equity.order-list)的 data。
 */
public class BynCouponUseDataModelV3 {

    //订单列表
    private List<BynCouponUseModelV3> data;

    public List<BynCouponUseModelV3> getData() {
        return data;
    }
}
