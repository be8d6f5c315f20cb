/*
 * Coupon home screen: it shows coupon_index_activity without a title bar and adds no views or
 * listeners of its own.
 */
package com.renmefen.tjp.activity.coupon;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;

/**
 * 卡券首页
 */
public class CouponIndexActivity extends BaseProjectFragmentActivity {
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_index_activity);
    }

    /**
     * The layout is shown as it is; nothing in it is looked up or wired here.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }
}
