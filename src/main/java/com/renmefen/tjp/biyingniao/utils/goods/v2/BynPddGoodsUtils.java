/*
 * Sends goods requests for mall 2: lists, keyword search, detail, and adding or removing a
 * favourite. Results go to the callback stored by the latest request. The plain, keyword and
 * category lists always send activity_type as "1". getGoodsByActivityType sends whatever type the
 * caller gives. The detail request adds a fixed multi_group field. The favourite calls send JSON
 * maps through postDataTaskByJson, and the other calls use form builders through getDataTask. Each
 * event override runs the base handling and then calls the stored callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v2;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Description: 拼多多utils
 */

public class BynPddGoodsUtils extends BynBaseApiUtils {
    /**
     * Created on the first getInstance call. The Context given then is kept, and each call
     * returns a new instance with it.
     */
    private static BynPddGoodsUtils instance = null;
    /**
     * Set by the request made on this instance, which reports to it.
     */
    private BynHttpCallback callback;
    /**
     * Sent as the string "2" in the mall_id field of every list request and of the detail request.
     */
    public static final int MALL_ID = 2;
    public static final int ACTIVITY_TYPE_GOODS = 1;
    /**
     * A value a caller can pass to getGoodsByActivityType. It is then sent as activity_type=38.
     */
    public static final int ACTIVITY_TYPE_TODAY_POPULAR = 38;//今日热销

    private BynPddGoodsUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The Context from the first call is cached, and every call returns a new object built with
     * it. A later Context argument is not used.
     */
    public static BynPddGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynPddGoodsUtils(context);
        }
        return new BynPddGoodsUtils(instance.context);
    }

    public synchronized void getGoods(int page, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The plain list sends the fixed activity type 1, so this field reads "1".
        builder.add("activity_type", String.valueOf(ACTIVITY_TYPE_GOODS));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    public synchronized void getGoodsByActivityType(int page, int activityType, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The caller's type goes out as activity_type, unlike the Jd class, which sends it as
        // channel_type.
        builder.add("activity_type", String.valueOf(activityType));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    public synchronized void getGoodsByKeyWord(int page, String keyWord, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        builder.add("keyword", keyWord);
        // Keyword search also sends the fixed activity type, but it goes to the search path, not
        // the items path.
        builder.add("activity_type", String.valueOf(ACTIVITY_TYPE_GOODS));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_BY_KEYWORD_ACTION, builder);
    }

    public synchronized void getGoodsByCategoryId(int page, int categoryId, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        builder.add("category_id", String.valueOf(categoryId));
        builder.add("activity_type", String.valueOf(ACTIVITY_TYPE_GOODS));//mall_id=2 须传 activity_type=1
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    public synchronized void getGoodsDetailById(String itemId, int mallId, String activityId, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("item_id", itemId);
        // mall_id is always "2" here, because it comes from MALL_ID.
        builder.add("mall_id", String.valueOf(MALL_ID));
        // A null activityId is still sent, as an empty value.
        builder.add("activity_id", activityId == null ? "" : activityId);
        // String.valueOf(false) sends the text "false".
        builder.add("multi_group", String.valueOf(false));//mall_id=2时，详情接口传multi_group=false
        getDataTask(BynGoods.GOODS_DETAIL_ACTION, builder);
    }

    /**
     * 收藏
     */
    public synchronized void goodsCollect(int itemType, String itemId, String price, String title, String coverImage,
                                          BynHttpCallback callback) {
        // The favourite is sent as a JSON map. item_type stays a number in the map, while price is
        // a string as given.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", itemType);
        map.put("item_id", itemId);
        map.put("price", price);
        map.put("title", title);
        map.put("cover_image", coverImage);
        // The JSON body goes to the collect endpoint.
        postDataTaskByJson(BynGoods.GOODS_COLLECT_ACTION, map);
    }

    /**
     * 取消收藏
     */
    public synchronized void goodsCollectCancel(int itemType, String itemId, BynHttpCallback callback) {
        // Removing a favourite needs only the item type and the item id.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", itemType);
        map.put("item_id", itemId);
        postDataTaskByJson(BynGoods.GOODS_COLLECT_CANCEL_ACTION, map);
    }

    @Override
    protected void onSuccessCallback(String string) {
        // The base class handles the event first, then the forward goes to the callback stored
        // by this instance's request.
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
        // Failures reach the stored callback with the same error code and message.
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
