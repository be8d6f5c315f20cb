package com.renmefen.tjp.activity.router.coupon;

import com.renmefen.tjp.activity.coupon.CouponIndexActivity;

/**
 * Adds no behaviour to CouponIndexActivity; everything here is inherited unchanged.
 */
public class RouterCouponIndexActivity extends CouponIndexActivity {

}
