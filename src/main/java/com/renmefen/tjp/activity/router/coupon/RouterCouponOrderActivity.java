package com.renmefen.tjp.activity.router.coupon;

import com.renmefen.tjp.activity.coupon.CouponOrderActivity;

/**
 * Adds no behaviour to CouponOrderActivity; everything here is inherited unchanged.
 */
public class RouterCouponOrderActivity extends CouponOrderActivity {

}
