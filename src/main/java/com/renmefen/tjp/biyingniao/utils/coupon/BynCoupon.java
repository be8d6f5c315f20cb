/*
 * Holds the request path for the v2 coupon list request.
 */
package com.renmefen.tjp.biyingniao.utils.coupon;

public class BynCoupon {

    public static final String COUPON_LIST_ACTION = "/api/qyk/base_products";

}
