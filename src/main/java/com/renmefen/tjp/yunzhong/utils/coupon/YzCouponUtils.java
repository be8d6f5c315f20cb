/*
 * Wraps the card coupon requests: index page, placing and paying an order, order list, and coupons
 * by brand or by id. Each request method stores the caller's YzHttpCallback, builds a form that
 * includes the token from yzSpImp, and sends it with the base getDataTask. The base class then
 * calls the overridden hooks, which run base handling and forward to the stored callback.
 * getInstance caches one object with the first context and returns a fresh helper sharing that
 * context on each call.
 */
package com.renmefen.tjp.yunzhong.utils.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 有赞卡券相关接口封装 相关工具类
 */

public class YzCouponUtils extends YzBaseApiUtils {
    private static YzCouponUtils instance;
    /**
     * Replaced by every request method; results reach whichever callback was stored last on this
     * object.
     */
    private YzHttpCallback callback;

    private YzCouponUtils(Context context){
        super(context);
        this.context = context;
    }

    public static YzCouponUtils getInstance(Context context){
        if (instance == null) {
            instance = new YzCouponUtils(context);
        }
        // A new object per call means each caller gets its own callback field, and the
        // synchronized methods lock only that object.
        return new YzCouponUtils(instance.context);
    }

    /**
     * 获取卡券首页
     */
    public synchronized void getCouponIndex(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_INDEX_ACTION, build);
    }

    /**
     * 卡券购买接口使用 --- 下单
     */
    public synchronized void couponPlaceOrder(int goodsId, int skuId, int count, String rechargeNumber, String facePrice, String salePrice, String costPrice,YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("goods_id", String.valueOf(goodsId));
        build.add("sku_id", String.valueOf(skuId));
        build.add("count", String.valueOf(count));
        // A null or empty rechargeNumber is sent as an empty string, so recharge_number is present
        // on every order form.
        if (TextUtils.isEmpty(rechargeNumber)) {
            build.add("recharge_number", "");
        }else {
            build.add("recharge_number", rechargeNumber);
        }
        // The prices are passed through exactly as given; no formatting or check is applied here.
        build.add("face_price", facePrice);
        build.add("sale_price", salePrice);
        build.add("cost_price", costPrice);
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_PLACE_ORDER_ACTION,build);
    }

    /**
     * 卡券购买接口使用 --- 支付订单
     */
    public synchronized void couponPayOrder(String orderNo, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("order_no", orderNo);
        // The status field is fixed to success on every pay request, and the order is identified
        // only by orderNo.
        build.add("status", "success");
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_PAY_ORDER_ACTION,build);
    }

    /**
     * 获取卡券订单列表
     */
    public synchronized void getCouponOrderList(int page, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("page", String.valueOf(page));
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_ORDER_LIST_ACTION, build);
    }

    /**
     * 通过品牌商id获取品牌商下面的卡券列表
     */
    public synchronized void getCouponListByBrandId(int id, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        // A brand id such as 12 is sent as "12". The form fields match getCouponInfoById, but this
        // request uses a different server action.
        build.add("id", String.valueOf(id));
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_LIST_BY_BRAND_ID, build);
    }

    /**
     * 通过id获取卡券详情信息
     */
    public synchronized void getCouponInfoById(int id, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("id", String.valueOf(id));
        build.add("yz_token", yzSpImp.getToken());
        getDataTask(YzCoupon.COUPON_BY_ID, build);
    }

    @Override
    protected void onSuccessCallback(String json) {
        super.onSuccessCallback(json);
        callback.onSuccessCallback(json);
    }

    @Override
    protected void onSuccessCallback(String json, YzBaseModel yzBaseModel) {
        super.onSuccessCallback(json, yzBaseModel);
        callback.onSuccessCallback(json, yzBaseModel);
    }

    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
        callback.onFailureCallback(code,msg);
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
