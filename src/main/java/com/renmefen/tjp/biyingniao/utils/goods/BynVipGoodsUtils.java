/*
 * Sends v2 goods requests for mall 6 and hands each result to the caller's BynHttpCallback.
 * getInstance saves the first Context in a static instance and returns a fresh object made from it
 * on every call. Listing, search and category calls send a form via the inherited getDataTask,
 * while collect and cancel hand a map to postDataTaskByJson. Each request method stores its
 * callback before sending, and every hook below runs the base handling, then forwards to that
 * callback.
 */
package com.renmefen.tjp.biyingniao.utils.goods;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynGoods;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Goods list, search, detail and collect requests for mall 6 on the v2 API. Each getInstance call
 * gives a new instance, which holds the callback of its request.
 */
public class BynVipGoodsUtils extends BynBaseApiUtils {

    /**
     * Goes into mall_id for listing, search and category requests. getGoodsDetailById uses its own
     * mall_id argument instead.
     */
    public static final int MALL_ID = 6;

    @SuppressLint("StaticFieldLeak")
    private static BynVipGoodsUtils instance;
    /**
     * One slot per object: a second request on the same object would overwrite it, and both
     * replies would go to the newer callback.
     */
    private BynHttpCallback callback;

    private BynVipGoodsUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynVipGoodsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynVipGoodsUtils(context);
        }
        // Ignores the given context after the first call, so getInstance(a) and then
        // getInstance(b) both build on a.
        return new BynVipGoodsUtils(instance.context);
    }

    /**
     * 获取商品列表
     */
    public synchronized void getGoods(int page, String sort, BynHttpCallback callback) {
        // Set ahead of getDataTask, so the hooks below reach this request's callback.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("mall_id", String.valueOf(MALL_ID));
        params.add("sort", sort);
        params.add("activity_type", "1");
        // The page number is sent as text, so 2 becomes "2". The page_size value comes from
        // BynGoods.PAGE_SIZE.
        params.add("page", String.valueOf(page));
        params.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask("/api/goods/items", params);
    }

    /**
     * 商品搜索
     *
     * @param page     搜索结果分页时的页码，页面大小为20
     * @param keyword  商品搜索关键词
     * @param sort     排序方式
     */
    public synchronized void getGoodsByKeyWord(int page, String keyword, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("mall_id", String.valueOf(MALL_ID));
        params.add("sort", sort);
        // The keyword and sort values go in as given and must be non-null, because
        // FormBody.Builder.add rejects null values.
        params.add("keyword", keyword);
        params.add("activity_type", "1");
        params.add("page", String.valueOf(page));
        params.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask("/api/goods/search", params);
    }

    /**
     * 根据类目列表
     *
     * @param page       搜索结果分页时的页码，页面大小为20
     * @param categoryId 类目编号
     * @param sort       排序方式
     */
    public synchronized void getGoodsByCategoryId(int page, int categoryId, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("mall_id", String.valueOf(MALL_ID));
        params.add("sort", sort);
        // Hits the same /api/goods/items path as getGoods, adding only the category_id filter.
        params.add("category_id", String.valueOf(categoryId));
        params.add("activity_type", "1");
        params.add("page", String.valueOf(page));
        params.add("page_size", String.valueOf(BynGoods.PAGE_SIZE));
        getDataTask("/api/goods/items", params);
    }

    /**
     * 获取商品详情
     *
     * @param item_id     商品编号
     * @param mall_id     出处平台编号
     * @param activity_id 活动编号
     */
    public synchronized void getGoodsDetailById(String item_id, int mall_id, String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("item_id", item_id);
        // The caller's mall_id is used here, not MALL_ID, so details from other malls can be
        // fetched through this class.
        params.add("mall_id", String.valueOf(mall_id));
        params.add("activity_id", activity_id);
        getDataTask("/api/goods/detail", params);
    }

    /**
     * 收藏商品
     */
    public synchronized void goodsCollect(int item_type, String item_id, String price, String title, String cover_image, BynHttpCallback callback) {
        this.callback = callback;
        // Collect requests are sent as JSON. item_type is boxed to an Integer, and the rest are
        // Strings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("item_type", item_type);
        map.put("item_id", item_id);
        map.put("price", price);
        map.put("title", title);
        map.put("cover_image", cover_image);
        postDataTaskByJson("/api/user/collect", map);
    }

    /**
     * 商品取消收藏
     */
    public synchronized void goodsCollectCancel(int item_type, String item_id, BynHttpCallback callback) {
        this.callback = callback;
        // Only item_type and item_id are sent for a cancel.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("item_type", item_type);
        map.put("item_id", item_id);
        postDataTaskByJson("/api/user/cancel_collect", map);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // The base-class hook runs first, then the caller's callback gets the same response.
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
