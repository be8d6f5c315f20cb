package com.renmefen.tjp.biyingniao.utils.coupon;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Coupon list request against the v2 API. Each getInstance call gives a new instance holding the
 * callback of its request.
 */
public class BynCouponUtils extends BynBaseApiUtils {

    private static BynCouponUtils instance;
    private BynHttpCallback callback;

    private BynCouponUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynCouponUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynCouponUtils(context);
        }
        return new BynCouponUtils(instance.context);
    }

    /**
     * @description 购物卡（优惠券）列表查询
     */
    public synchronized void getCouponList(int page, int bid, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", String.valueOf(page));
        // The v2 endpoint takes the brand id as bid. For example, bid 12 is sent as "12".
        params.add("bid", String.valueOf(bid));
        getDataTask(BynCoupon.COUPON_LIST_ACTION, params);
    }


    @Override
    protected void onSuccessCallback(String response) {
        // The base class handles the response first, then the caller's callback. The callback is
        // null before any request.
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String jsonString, BynBaseModel data) {
        super.onSuccessCallback(jsonString, data);
        callback.onSuccessCallback(jsonString, data);
    }

    @Override
    protected void onFailureCallback(int errCode, String message) {
        super.onFailureCallback(errCode, message);
        callback.onFailureCallback(errCode, message);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        callback.onComplete();
    }

    @Override
    protected void onAuthorizationFailureCallback() {
        super.onAuthorizationFailureCallback();
        callback.onAuthorizationFailureCallback();
    }

}
