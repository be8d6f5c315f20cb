package com.renmefen.tjp.yunzhong.utils.order;

/**
 * 客户端订单接口
 */
public class YzOrder {
    /*订单列表*/
    public static final String ORDER_ACTION = "plugin.aggregation-cps.api.order.index";
    /*推广订单列表*/
    public static final String PROMOTE_ORDER_ACTION = "plugin.aggregation-cps.api.order.agent-order";
    /*微信支付*/
    public static final String ORDER_PAY_WX_ACTION = "order.merge-pay.wechatCpsAppPay";
}
