/*
 * Builds form bodies for channel listings, keyword search, item detail and activity promotion for
 * the mall with MALL_ID 3, and sends each through the inherited getDataTask. Each request method
 * saves its callback in a field before sending. The hook overrides pass the base results on to
 * that field.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v3;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Request helper for the mall whose MALL_ID is 3. It follows the same getInstance and
 * callback-forwarding pattern as the other goods helpers.
 */
public class BynJdGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Built once from the first context passed to getInstance, and read only as the source of that
     * context.
     */
    private static BynJdGoodsUtilsV3 instance;

    /**
     * Goes out as platform_id in the detail request and as activity_type in the promotion request.
     */
    public static final int MALL_ID = 3;

    public static final int ACTIVITY_TYPE_GOODS = 1;

    private BynHttpCallback callback;

    private BynJdGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns a new helper on every call, using the cached context, so separate requests keep
     * separate callbacks. Contexts passed after the first call are not used.
     */
    public static BynJdGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynJdGoodsUtilsV3(context);
        }
        return new BynJdGoodsUtilsV3(instance.context);
    }

    /**
     * channel_type and sort are sent as given.
     */
    public synchronized void getGoodsByActivityType(int currentPage, String channelType, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("channel_type", channelType);
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.JD_GOODS_ITEM_ACTION, bodyBuilder);
    }

    /**
     * Every request method is synchronized on this helper alone. Because getInstance returns a
     * fresh object each time, requests on different helpers do not wait on each other.
     */
    public synchronized void getGoodsByKeyWord(int currentPage, String keyWord, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("keyword", keyWord);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.JD_GOODS_ITEM_BY_KEYWORD_ACTION, bodyBuilder);
    }

    public synchronized void getGoodsDetailById(String item_id, int activity_type, String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("item_id", item_id);
        bodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // activity_id is always present in the body: a null or empty argument is sent as an empty
        // value. The Taobao helper instead leaves the field out.
        bodyBuilder.add("activity_id", TextUtils.isEmpty(activity_id) ? "" : activity_id);
        getDataTask(BynGoodsV3.GOODS_DETAIL_ACTION, bodyBuilder);
    }

    public synchronized void getActivityPromote(String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("activity_id", activity_id);
        // activity_type carries MALL_ID, so every promotion request from this helper asks for type
        // 3.
        bodyBuilder.add("activity_type", String.valueOf(MALL_ID));

        getDataTask(BynGoodsV3.ACTIVITY_PROMOTE_ACTION, bodyBuilder);
    }

    /**
     * Each hook reads the callback field when it fires, so it reaches whichever callback the
     * latest request method on this instance saved. On an instance where no request method ran,
     * the field is null and the hook throws NullPointerException.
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
