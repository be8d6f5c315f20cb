/*
 * Subclasses CouponOrderActivity unchanged so the ARouter framework can open it by the path
 * ROUTER_COUPON_ORDER_ACTIVITY.
 */
package com.renmefen.tjp.activity.router.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.coupon.CouponOrderActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_COUPON_ORDER_ACTIVITY)
public class RouterCouponOrderActivity extends CouponOrderActivity {

}
