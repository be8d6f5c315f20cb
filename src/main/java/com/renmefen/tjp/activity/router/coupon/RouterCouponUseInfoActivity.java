/*
 * Registers CouponUseInfoActivity under ROUTER_COUPON_USE_INFO_ACTIVITY and injects the routed
 * extras into fields before the parent's onCreate runs.
 */
package com.renmefen.tjp.activity.router.coupon;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.coupon.CouponUseInfoActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_COUPON_USE_INFO_ACTIVITY)
public class RouterCouponUseInfoActivity extends CouponUseInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, or the parent's setup sees the fields still unset.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
