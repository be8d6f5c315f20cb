/*
 * Builds form bodies for channel listings, keyword search, top-goods listings and item detail for
 * the mall with MALL_ID 2, and sends each through the inherited getDataTask. A request method
 * saves its callback in a field first, and the hook overrides forward the base results to that
 * field. getInstance gives a fresh helper per call from the first caller's context, so each
 * request can use its own helper and callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v3;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the mall whose MALL_ID is 2. It follows the same getInstance and
 * callback-forwarding pattern as the other goods helpers.
 */
public class BynPddGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Cached from the first getInstance call. Only its context is ever read.
     */
    private static BynPddGoodsUtilsV3 instance;

    /**
     * Sent as platform_id by getGoodsDetailById.
     */
    public static final int MALL_ID = 2;
    private BynHttpCallback callback;

    private BynPddGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynPddGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynPddGoodsUtilsV3(context);
        }
        return new BynPddGoodsUtilsV3(instance.context);
    }

    /**
     * channelType and sort go out unchanged. With currentPage 2, the body also holds page=2 and
     * page_size=20.
     */
    public synchronized void getGoodsByActivityType(int currentPage, String channelType, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("channel_type", channelType);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.PDD_GOODS_ITEM_ACTION, bodyBuilder);
    }

    /**
     * synchronized locks only this helper, and a new helper comes from each getInstance call, so
     * separate requests are not serialised.
     */
    public synchronized void getGoodsByKeyWord(int currentPage, String keyWord, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("keyword", keyWord);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.PDD_GOODS_ITEM_BY_KEYWORD_ACTION, bodyBuilder);
    }

    /**
     * Unlike the other listings, this sends no channel or keyword, only sort and paging.
     */
    public synchronized void getTopGoods(int currentPage, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.PDD_GOODS_ITEM_TOP_ACTION, bodyBuilder);
    }

    public synchronized void getGoodsDetailById(String item_id, int activity_type, String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("item_id", item_id);
        bodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // The activity_id key is always sent: null or empty becomes an empty value, so the body
        // has the same keys either way.
        bodyBuilder.add("activity_id", TextUtils.isEmpty(activity_id) ? "" : activity_id);
        getDataTask(BynGoodsV3.GOODS_DETAIL_ACTION, bodyBuilder);
    }

    /**
     * Each hook forwards to the callback saved by the most recent request method on this helper.
     * If none ran, the field is null and the hook throws NullPointerException.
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
