/*
 * Sends goods-list and goods-detail requests for mall 3 and forwards the results to the callback
 * of the latest request. Every list request sends mall_id, sort, page and page_size. The category,
 * channel and plain lists use the items path, and only the keyword search uses the search path.
 * Each request method is synchronized and stores its callback before it starts the request through
 * the base class. The event overrides then run the base handling and call that stored callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v2;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

public class BynJdGoodsUtils extends BynBaseApiUtils {
    /**
     * Created on the first getInstance call. The Context given then is kept for good, and each
     * call returns a new instance with it.
     */
    private static BynJdGoodsUtils instance = null;
    /**
     * Set by the request made on this instance, whose callback receives its results.
     */
    private BynHttpCallback callback;
    /**
     * Sent as the string "3" in the mall_id field of every list request in this class.
     */
    public static final int MALL_ID = 3;
    public static final int ACTIVITY_TYPE_GOODS = 1;

    /**
     * Passes the Context to the base class and also writes it to the inherited context field,
     * which getInstance reads back.
     */
    private BynJdGoodsUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first call's Context is cached, and every call returns a new object built with that
     * Context. Any context passed on later calls has no effect.
     */
    public static BynJdGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynJdGoodsUtils(context);
        }
        return new BynJdGoodsUtils(instance.context);
    }

    /**
     * 获取商品
     */
    public synchronized void getGoods(int page, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        builder.add("page", String.valueOf(page));
        // page_size is always BynGoods.PAGE_SIZE, which is 20.
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    /**
     * 通过渠道类型获取商品
     */
    public synchronized void getGoodsByActivityType(int page, int activityType, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The activity type is sent under the key channel_type. In this class no activity_type
        // field is sent.
        builder.add("channel_type", String.valueOf(activityType));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    /**
     * 通过关键字获取商品
     */
    public synchronized void getGoodsByKeyWord(int page, String keyWord, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The keyword is sent exactly as given. The request also goes to the search path, not the
        // items path.
        builder.add("keyword", keyWord);
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        // Uses the same paging fields as the list requests, but sends them to the search endpoint.
        getDataTask(BynGoods.GOODS_ITEM_BY_KEYWORD_ACTION, builder);
    }

    /**
     * 通过分类id获取商品
     */
    public synchronized void getGoodsByCategoryId(int page, int categoryId, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The category id is sent as a decimal string, so 12 becomes "12".
        builder.add("category_id", String.valueOf(categoryId));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    /**
     * mall_id is taken from the argument, not from MALL_ID. activity_id is always added, a null one as an empty value.
     */
    public synchronized void getGoodsDetailById(String itemId, int mallId, String activityId, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("item_id", itemId);
        builder.add("mall_id", String.valueOf(mallId));
        builder.add("activity_id", activityId == null ? "" : activityId);
        // The detail request carries no page or sort fields.
        getDataTask(BynGoods.GOODS_DETAIL_ACTION, builder);
    }

    @Override
    protected void onSuccessCallback(String string) {
        // The base class handles the event first. The forward then goes to the callback stored by
        // this instance's request.
        super.onSuccessCallback(string);
        // The stored callback is called after the base class has handled the event.
        callback.onSuccessCallback(string);
    }

    @Override
    protected void onSuccessCallback(String string, BynBaseModel model) {
        super.onSuccessCallback(string, model);
        // Passes the raw string and the model on to the stored callback.
        callback.onSuccessCallback(string, model);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorInfo) {
        super.onFailureCallback(errorCode, errorInfo);
        // The error code and message are passed on unchanged.
        callback.onFailureCallback(errorCode, errorInfo);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        // Completion is passed on after the base class has finished its own handling.
        callback.onComplete();
    }

    @Override
    protected void onAuthorizationFailureCallback() {
        super.onAuthorizationFailureCallback();
        callback.onAuthorizationFailureCallback();
    }
}
