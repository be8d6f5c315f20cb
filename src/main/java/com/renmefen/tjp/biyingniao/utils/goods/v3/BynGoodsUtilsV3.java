/*
 * Builds request bodies for album goods, album lists, poster generation, flash-sale times and
 * items, and promotion links, then hands each body to the inherited getDataTask or
 * postDataTaskByJson with a path from BynGoodsV3. Every request method first saves the caller's
 * callback in a field. The overridden hooks run the base handling and then forward to that field.
 * getInstance returns a fresh instance on each call, built from the first caller's context, so
 * requests made on separate instances never share a callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v3;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class BynGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Created by the first getInstance call, to keep that call's Context.
     */
    private static BynGoodsUtilsV3 instance;

    /**
     * Holds the callback of the one request this instance carries.
     */
    private BynHttpCallback callback;

    /**
     * context is an inherited field. It is set here after super, and getInstance reads it back
     * from the cached instance.
     */
    private BynGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynGoodsUtilsV3(context);
        }
        // The cached instance only carries the context, and its own callback is never set. Callers
        // always receive the new object.
        return new BynGoodsUtilsV3(instance.context);
    }

    /**
     * This overload always sends has_coupon as "false". page_size is fixed at BynGoodsV3.PAGE_SIZE
     * (20) whatever the caller wants.
     */
    public void getGoodsByAlbum(int currentPage, int album_id, String album_sort, BynHttpCallback callback) {
        // This replaces any callback saved by an earlier request on this instance. The hooks read
        // the field when they fire, so they reach the latest saved callback.
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("album_sort", album_sort);
        bodyBuilder.add("has_coupon", String.valueOf(false));
        bodyBuilder.add("id", String.valueOf(album_id));
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.GOODS_ALBUM_ACTION, bodyBuilder);
    }

    public void getGoodsByAlbum(int currentPage, int album_id, String album_sort, int has_coupon, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("album_sort", album_sort);
        // has_coupon is "true" only when the argument equals HAS_COUPON_1. For example, 1 gives
        // "true", while 0 or any other number, such as 2, gives "false".
        bodyBuilder.add("has_coupon", String.valueOf(has_coupon == BynGoodsV3.HAS_COUPON_1));
        bodyBuilder.add("id", String.valueOf(album_id));
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.GOODS_ALBUM_ACTION, bodyBuilder);
    }

    /**
     * Only paging is sent. For example, currentPage 3 sends page=3 and page_size=20.
     */
    public void getAlbumList(int currentPage, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.ALBUM_LIST_ACTION, bodyBuilder);
    }

    /**
     * Unlike the other requests, this one sends a JSON map through postDataTaskByJson rather than
     * a form body. app_key comes from a string resource, and the item's platform id goes out under
     * the mall_id key.
     */
    public void getGoodsGeneratePost(BynGoodsDetailModelV3 item, String url, BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("app_key", context.getResources().getString(R.string.byn_app_key));
        params.put("title", item.getTitle());
        params.put("cover_image", item.getCover_image());
        params.put("item_id", item.getItem_id());
        params.put("mall_id", item.getPlatform_id());
        params.put("discount_price", item.getDiscount_price());
        params.put("month_sales", item.getMonth_sales());
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
        // commission is sent as "0". Any other value is sent unchanged.
        params.put("fl_commission", TextUtils.isEmpty(item.getFl_commission()) ? "0" : item.getFl_commission());
        params.put("coupon_money", item.getCoupon_money());
        params.put("url", url);

        postDataTaskByJson(BynGoodsV3.GOODS_GENERATE_POST_ACTION, params);
    }

    /**
     * The caller supplies no query input here. The body holds only mode=1, the same mode the items
     * request sends.
     */
    public void getGoodsFlashSalePost(BynHttpCallback callback) {

        this.callback = callback;

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("mode", String.valueOf(1));

        getDataTask(BynGoodsV3.GOODS_FLASH_SALE_TIMES_ACTION, bodyBuilder);

    }

    /**
     * time is passed through unchanged, so the caller chooses which session to page through by the
     * time string it supplies.
     */
    public void getGoodsFlashSaleItemsPost(int currentPage, String time, BynHttpCallback callback) {

        this.callback = callback;

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("time", time);
        bodyBuilder.add("mode", String.valueOf(1));
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));

        getDataTask(BynGoodsV3.GOODS_FLASH_SALE_ITEMS_ACTION, bodyBuilder);

    }

    /**
     * synchronized locks only this instance, and getInstance returns a new instance per call. It
     * therefore orders only calls made on the same object.
     */
    public synchronized void promoteUrl(String item_id, int itemType, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("item_id", item_id);
        // itemType is sent under the item_type key. pid and rid come from string resources, not
        // from the caller.
        bodyBuilder.add("item_type", String.valueOf(itemType));
        bodyBuilder.add("pid", context.getResources().getString(R.string.taobao_pid));
        bodyBuilder.add("rid", context.getResources().getString(R.string.taobao_rid));
        getDataTask(BynGoodsV3.GOODS_PROMOTE_URL_ACTION, bodyBuilder);
    }

    /**
     * Every hook runs the base handling first and then forwards to the stored callback. The
     * per-request instance must have its callback set before any hook fires, or this throws
     * NullPointerException.
     */
    @Override
    protected void onSuccessCallback(String jsonString) {
        super.onSuccessCallback(jsonString);
        callback.onSuccessCallback(jsonString);
    }

    @Override
    protected void onSuccessCallback(String jsonString, BynBaseModel model) {
        super.onSuccessCallback(jsonString, model);
        callback.onSuccessCallback(jsonString, model);
    }


    @Override
    protected void onFailureCallback(int errorCode, String content) {
        super.onFailureCallback(errorCode, content);
        callback.onFailureCallback(errorCode, content);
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
