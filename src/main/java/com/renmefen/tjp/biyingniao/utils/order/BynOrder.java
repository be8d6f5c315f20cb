/*
 * Constants for the orders query: the endpoint path, the order type and mode codes, and the page
 * size.
 */
package com.renmefen.tjp.biyingniao.utils.order;

public class BynOrder {

    /**
     * 订单接口
     */
    public static final String USER_ORDERS_ACTION = "/api/user/orders";

    /**
     * orderType 订单类型：1=>淘宝订单；2=>拼多多订单；3=>京东订单
     */
    public static final int ORDER_TYPE_TB = 1;
    public static final int ORDER_TYPE_PDD = 2;
    public static final int ORDER_TYPE_JD = 3;

    /**
     * mode    查询渠道：1=>自己的订单；2=>下级会员订单
     */
    public static final int MY_ORDER = 1;
    public static final int MY_TEAM_ORDER = 2;


    /**
     * myOrders sends this as page_size, so each orders request asks for 20 entries.
     */
    public static final int PAGE_SIZE = 20;

}
