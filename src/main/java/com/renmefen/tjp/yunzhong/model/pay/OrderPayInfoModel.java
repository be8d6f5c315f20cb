/*
 * Read-only holder of one payment id, which reads 0 when absent.
 */
package com.renmefen.tjp.yunzhong.model.pay;

/**
 * H5 发起微信支付（wxPayAndroid）时传来的支付单
 */
public class OrderPayInfoModel {

    //支付单ID
    private int order_pay_id;

    public int getOrder_pay_id() {
        return order_pay_id;
    }
}
