/*
 * Read-only pair of card number and password. With no setters or constructor, both strings come
 * only from reflective parsing and are null otherwise.
 */
package com.renmefen.tjp.biyingniao.model.coupon.v3;

import java.io.Serializable;

/**
 * 订单中发放的卡密(coupon_info.coupons)，随订单一起放进 extra，故可序列化。
 */
public class BynCouponsModelV3 implements Serializable {

    //卡号
    private String card_number;
    //卡密
    private String card_password;

    public String getCard_number() {
        return card_number;
    }

    public String getCard_password() {
        return card_password;
    }
}
