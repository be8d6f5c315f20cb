package com.renmefen.tjp.biyingniao.model.coupon.v3;

import com.renmefen.tjp.yunzhong.model.coupon.YzCouponUseModel;

/**
 * 卡券订单(列表行)。CouponOrderActivity 把它作为 extra "0" 交给 CouponUseInfoActivity，
 * 后者按 YzCouponUseModel 读取(商品名、卡密列表)，所以这里继承 YzCouponUseModel。
 */
public class BynCouponUseModelV3 extends YzCouponUseModel {

    //订单号
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
