/*
 * Serializable coupon order detail: the goods name and a nested info object that lists
 * BynCouponsModelV3 codes.
 */
package com.renmefen.tjp.yunzhong.model.coupon;

import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;

import java.io.Serializable;
import java.util.List;

/**
 * 卡券订单详情：商品名与发放的卡密。作为 extra "0" 交给 CouponUseInfoActivity，故可序列化；
 * 订单列表行 BynCouponUseModelV3 继承它。
 */
public class YzCouponUseModel implements Serializable {

    //商品名称
    private String goods_name;
    //卡券信息
    private CouponInfo coupon_info;

    public String getGoods_name() {
        return goods_name;
    }

    public CouponInfo getCoupon_info() {
        return coupon_info;
    }

    /**
     * This class must also be Serializable, because serializing the outer object walks into this
     * field; its list elements must be serializable too.
     */
    public static class CouponInfo implements Serializable {

        //卡密列表
        private List<BynCouponsModelV3> coupons;

        public List<BynCouponsModelV3> getCoupons() {
            return coupons;
        }
    }
}
