package com.renmefen.tjp.activity.router.coupon;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.coupon.CouponUseInfoActivity;

public class RouterCouponUseInfoActivity extends CouponUseInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ARouter injection runs first, so injected fields are already set when
        // CouponUseInfoActivity's onCreate starts.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
