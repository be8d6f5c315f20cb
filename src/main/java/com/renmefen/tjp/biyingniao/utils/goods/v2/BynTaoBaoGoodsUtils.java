/*
 * Sends goods requests for mall 1: lists, keyword search, material lists, detail, similar items,
 * and adding or removing a favourite. Results go to the callback stored by the latest request. The
 * plain, keyword and category lists send activity_type as the literal "1". getGoodsByActivityType
 * sends the caller's type instead. The material list sends no activity_type field. The detail
 * request adds activity_id only when one is given. The similar-items request falls back to a
 * default page size. The favourite calls send JSON maps, and every other call sends a form. Each
 * event override runs the base handling and then calls the stored callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v2;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Description: 淘宝商品
 */

public class BynTaoBaoGoodsUtils extends BynBaseApiUtils {
    /**
     * Created on the first getInstance call. The Context given then is kept, and each call
     * returns a new instance with it.
     */
    private static BynTaoBaoGoodsUtils instance = null;
    /**
     * Set by the request made on this instance.
     */
    private BynHttpCallback callback;
    /**
     * Sent as the string "1" in the mall_id field of every list request in this class.
     */
    public static final int MALL_ID = 1;
    /**
     * Values a caller can pass to getGoodsByActivityType. For example, ACTIVITY_TYPE_99 is sent as
     * activity_type=4.
     */
    public static final int ACTIVITY_TYPE_COST_EFFECTIVE = 3;//超值
    public static final int ACTIVITY_TYPE_99 = 4;//9.9

    private BynTaoBaoGoodsUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds a new object each time, using the Context cached on the first call. Contexts given on
     * later calls are ignored.
     */
    public static BynTaoBaoGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoGoodsUtils(context);
        }
        return new BynTaoBaoGoodsUtils(instance.context);
    }

    public synchronized void getGoods(int page, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The plain list fixes activity_type at "1".
        builder.add("activity_type", "1");
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    public synchronized void getGoodsByActivityType(int page, int activityType, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // Here the caller's type replaces the fixed "1" used by the other list requests.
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
        // Keyword search sends the fixed activity type too, but it goes to the search path.
        builder.add("activity_type", "1");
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
        // The category list also sends the fixed activity_type "1".
        builder.add("activity_type", "1");
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    /**
     * @param materialId 物料id
     */
    public synchronized void getGoodsByMaterialId(int page, int materialId, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mall_id", String.valueOf(MALL_ID));
        builder.add("sort", sort);
        // The material list sends material_id and no activity_type field.
        builder.add("material_id", String.valueOf(materialId));
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask(BynGoods.GOODS_ITEM_ACTION, builder);
    }

    public synchronized void getGoodsDetailById(String itemId, int mallId, String activityId, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("item_id", itemId);
        // Unlike the list requests, mall_id here comes from the argument, so a caller can ask for
        // another mall's item.
        builder.add("mall_id", String.valueOf(mallId));
        // A null or empty activityId leaves out the activity_id key entirely, unlike the Jd and
        // Pdd classes, which send it as an empty value.
        if (!TextUtils.isEmpty(activityId)) {
            builder.add("activity_id", activityId);
        }
        getDataTask(BynGoods.GOODS_DETAIL_ACTION, builder);
    }

    /**
     * 获取相似商品
     */
    public synchronized void getGoodsSimilar(String itemId, int page, int pageSize, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("item_id", itemId);
        builder.add("page", String.valueOf(page));
        // A pageSize of zero or less falls back to BynGoods.SIMILAR_PAGE_SIZE. For example, 0
        // becomes "10", while 30 stays "30". This request sends no mall_id.
        builder.add("page_size", String.valueOf(pageSize <= 0 ? BynGoods.SIMILAR_PAGE_SIZE : pageSize));
        getDataTask(BynGoods.GOODS_SIMILAR_ACTION, builder);
    }

    /**
     * 收藏
     */
    public synchronized void goodsCollect(int itemType, String itemId, String price, String title, String coverImage,
                                          BynHttpCallback callback) {
        // The favourite is sent as a JSON map. item_type stays a number, and price, title and
        // cover image are sent as given.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", itemType);
        map.put("item_id", itemId);
        map.put("price", price);
        map.put("title", title);
        map.put("cover_image", coverImage);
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
        // The error code and message reach the stored callback unchanged.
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
        // An authorization failure is passed on after the base class has handled it.
        callback.onAuthorizationFailureCallback();
    }
}
