/*
 * Sends requests to the album, share-post and flash-sale endpoints, and passes results back to the
 * caller's callback. Each request method first stores its callback in the instance. It then gives
 * a form builder or a map to getDataTask or postDataTaskByJson in the base class. The base class
 * later calls the overridden event methods, which run the base handling and then forward to the
 * stored callback. The forwarders use that stored field, so events can only be handled after a
 * request method has set it. A second request on the same object replaces the callback before the
 * first request's results arrive.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v2;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v2.BynGoodsDetailModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Description: 商品
 */

public class BynGoodsUtils extends BynBaseApiUtils {
    /**
     * Created on the first getInstance call. The Context given then is kept, and each call
     * returns a new instance with it.
     */
    private static BynGoodsUtils instance = null;
    /**
     * Holds the callback of the request this instance carries.
     */
    private BynHttpCallback callback;
    /**
     * Sent as mall_id by both album requests, as the string "3".
     */
    public static final int MALL_ID = 3;

    /**
     * The Context is passed to the base class and also written to the inherited context field,
     * which getInstance reads back through instance.context.
     */
    private BynGoodsUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Example: a first call with context A caches an instance that holds A. A later call with
     * context B returns a fresh instance that still holds A, so B is ignored. Because a new object
     * comes back each time, separate callers don't overwrite each other's callback field.
     */
    public static BynGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynGoodsUtils(context);
        }
        return new BynGoodsUtils(instance.context);
    }

    /**
     * 专辑
     */
    public void getGoodsByAlbum(int page, int albumId, String albumSort, BynHttpCallback callback) {
        // The callback is stored before the request starts, because the forwarders below read this
        // field when results come in.
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("album_sort", albumSort);
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        // albumId becomes part of the path rather than a form field. For example, albumId 7 gives
        // "/api/goods/album/7".
        getDataTask(BynGoods.GOODS_ALBUM_ACTION + "/" + albumId, builder);
    }

    /**
     * 专辑
     */
    public void getGoodsByAlbum(int page, int albumId, String albumSort, int hasCoupon, BynHttpCallback callback) {
        // Same request as the overload above, with one extra has_coupon field.
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("album_sort", albumSort);
        // For example, BynGoods.HAS_COUPON_1 is sent as "1".
        builder.add("has_coupon", String.valueOf(hasCoupon));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ALBUM_ACTION + "/" + albumId, builder);
    }

    /**
     * 生成分享海报
     */
    public void getGoodsGeneratePost(BynGoodsDetailModel v2Model, String rawUrl, BynHttpCallback callback) {
        // The request is sent as JSON built from a map, not as a form. Each field comes from the
        // v2 detail model, with the raw URL added.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        // The app key is read from resources on every call, using the Context kept since the first
        // getInstance call.
        map.put("app_key", context.getResources().getString(R.string.byn_app_key));
        map.put("title", v2Model.getTitle());
        map.put("cover_image", v2Model.getCover_image());
        map.put("item_id", v2Model.getItem_id());
        map.put("mall_id", v2Model.getMall_id());
        map.put("discount_price", v2Model.getDiscount_price());
        map.put("month_sales", v2Model.getMonth_sales());
        // A null or empty commission is sent as "0", because TextUtils.isEmpty is true for both.
        map.put("fl_commission", TextUtils.isEmpty(v2Model.getFl_commission()) ? "0" : v2Model.getFl_commission());
        map.put("coupon_money", v2Model.getCoupon_money());

        map.put("url", rawUrl);
        // The map is sent to the generate-post endpoint as a JSON body.
        postDataTaskByJson(BynGoods.GOODS_GENERATE_POST_ACTION, map);
    }

    /**
     * 生成分享海报
     */
    public void getGoodsGeneratePost(BynGoodsDetailModelV3 v3Model, String rawUrl, BynHttpCallback callback) {
        // Builds the same keys as the v2 overload, but reads them from a v3 model.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        map.put("app_key", context.getResources().getString(R.string.byn_app_key));
        map.put("title", v3Model.getTitle());
        map.put("cover_image", v3Model.getCover_image());
        map.put("item_id", v3Model.getItem_id());
        // The v3 model has no mall id getter, so the mall_id key takes its platform id.
        map.put("mall_id", v3Model.getPlatform_id());
        map.put("discount_price", v3Model.getDiscount_price());
        map.put("month_sales", v3Model.getMonth_sales());
        map.put("fl_commission", TextUtils.isEmpty(v3Model.getFl_commission()) ? "0" : v3Model.getFl_commission());
        map.put("coupon_money", v3Model.getCoupon_money());

        map.put("url", rawUrl);
        postDataTaskByJson(BynGoods.GOODS_GENERATE_POST_ACTION, map);
    }

    /**
     * 获取限时抢购场次
     */
    public void getGoodsFlashSalePost(BynHttpCallback callback) {
        // The flash-sale times request sends only one field, mode, which is fixed at "1".
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mode", String.valueOf(1));
        getDataTask(BynGoods.GOODS_FLASH_SALE_TIMES_ACTION, builder);
    }

    /**
     * 限时抢购商品列表
     */
    public void getGoodsFlashSaleItemsPost(int page, String time, BynHttpCallback callback) {
        // Asks for one page of flash-sale items for the given time value, with the same fixed mode
        // and the standard page size of 20.
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // The time value is sent exactly as the caller gives it.
        builder.add("time", time);
        builder.add("mode", String.valueOf(1));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_FLASH_SALE_ITEMS_ACTION, builder);
    }

    @Override
    protected void onSuccessCallback(String string) {
        // In each forwarder below, the base class handles the event first, then the callback
        // stored by this instance's request is called.
        super.onSuccessCallback(string);
        callback.onSuccessCallback(string);
    }

    @Override
    protected void onSuccessCallback(String string, BynBaseModel model) {
        // Passes on the raw response string together with the model that the base class supplies.
        super.onSuccessCallback(string, model);
        callback.onSuccessCallback(string, model);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorInfo) {
        // Failures are passed on with the same error code and error message.
        super.onFailureCallback(errorCode, errorInfo);
        callback.onFailureCallback(errorCode, errorInfo);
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
