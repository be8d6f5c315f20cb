/*
 * Sends v3 coupon list, detail, order list and order placement requests and relays each result to
 * the caller's BynHttpCallback. getInstance keeps the first Context in a static instance and
 * returns a new object made from it per call. Each request method stores its callback, builds a
 * form and calls the inherited getDataTask. Each hook below runs the base handling and then calls
 * the stored callback.
 */
package com.renmefen.tjp.biyingniao.utils.coupon.v3;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Coupon list, detail and order requests against the v3 API. Each getInstance call gives a new
 * instance, so each request's callback is reached.
 */
public class BynCouponUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynCouponUtilsV3 instance;
    /**
     * Holds the callback of the latest request on this object. Issuing another request on it
     * replaces the callback.
     */
    private BynHttpCallback callback;

    private BynCouponUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynCouponUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynCouponUtilsV3(context);
        }
        // Any Context after the first is ignored; for example, getInstance(a) and then
        // getInstance(b) both use a.
        return new BynCouponUtilsV3(instance.context);
    }

    /**
     * @description 购物卡V3（优惠券）列表查询
     */
    public synchronized void getCouponList(int page, int bid, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", String.valueOf(page));
        // The bid argument goes out under the name brand_ids, while the v2 BynCouponUtils sends it
        // as bid.
        params.add("brand_ids", String.valueOf(bid));
        getDataTask(BynCouponV3.COUPON_LIST_ACTION, params);
    }

    /**
     * @description 购物卡V3（优惠券）详情查询
     */
    public synchronized void getCouponDetail(int goods_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("goods_id", String.valueOf(goods_id));
        getDataTask(BynCouponV3.COUPON_DETAIL_ACTION, params);
    }

    /**
     * 购物卡V3订单列表查询
     * @param page 	第几页
     */
    public synchronized void getCouponOrderList(int page, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", String.valueOf(page));
        getDataTask(BynCouponV3.COUPON_ORDER_LIST_ACTION, params);
    }

    /**
     * 购物卡V3下单（固定参数）
     */
    public synchronized void placeFixedCouponOrder(BynHttpCallback callback) {
        // Takes no caller input besides the callback. Each call sends the same goods_id, sku_id,
        // count and out_trade_no, to a path written here rather than in BynCouponV3.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("goods_id", "325");
        params.add("sku_id", "725");
        params.add("count", "1");
        params.add("out_trade_no", "AC20210225170505iL");
        getDataTask("/api/v3/equity/order/place_order", params);
    }


    @Override
    protected void onSuccessCallback(String response) {
        // The base-class handling runs before the caller's callback on every hook.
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
