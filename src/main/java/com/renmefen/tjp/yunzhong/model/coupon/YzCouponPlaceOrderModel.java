/*
 * Read-only place-order result: a numeric order id and a string order number, kept as two separate
 * values.
 */
package com.renmefen.tjp.yunzhong.model.coupon;

/**
 * 卡券下单（place-order）的结果，交给支付页：extra "0" 订单ID，"1" 订单号
 */
public class YzCouponPlaceOrderModel {

    //订单ID
    private int order_id;
    //订单号
    private String order_no;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
