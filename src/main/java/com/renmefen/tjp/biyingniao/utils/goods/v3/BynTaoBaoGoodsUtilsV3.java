/*
 * Builds form bodies for the mall with MALL_ID 1: listings by activity type, keyword, category and
 * material, plus item detail, similar items and activity promotion. Each body is sent through the
 * inherited getDataTask with a BynGoodsV3 path. Every request method saves its callback in a field
 * before sending, and the hook overrides hand the base results on to that field. getInstance keeps
 * the first caller's context in a static instance and returns a new helper on each call.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v3;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

public class BynTaoBaoGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Only its context is read. Its own callback field is never set.
     */
    private static BynTaoBaoGoodsUtilsV3 instance;

    /**
     * Sent as platform_id in detail requests and as activity_type in promotion requests.
     */
    public static final int MALL_ID = 1;

    /**
     * This and the constant below are values for the activity_type argument of
     * getGoodsByActivityType, which sends the number unchanged. For example, ACTIVITY_TYPE_99 goes
     * out as "4".
     */
    public static final int ACTIVITY_TYPE_99 = 4;

    public static final int ACTIVITY_TYPE_COST_EFFECTIVE = 3;

    private BynHttpCallback callback;

    private BynTaoBaoGoodsUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Contexts passed after the first call are ignored. Each returned helper uses the cached
     * context and gets its own callback field.
     */
    public static BynTaoBaoGoodsUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoGoodsUtilsV3(context);
        }
        return new BynTaoBaoGoodsUtilsV3(instance.context);
    }

    /**
     *
     * @param activity_type 平台默认活动类型：1淘宝，3接口返回数据为高效省钱官，4接口返回数据为9块9特惠
     * @param sort 排序：空值为综合排序
     */
    public synchronized void getGoodsByActivityType(int currentPage, int activity_type, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("activity_type", String.valueOf(activity_type));
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.TB_GOODS_ITEM_BY_ACTIVITY_TYPE_ACTION, bodyBuilder);
    }

    /**
     * synchronized locks only this helper. Since each getInstance call returns a new one, requests
     * on different helpers run independently.
     */
    public synchronized void getGoodsByKeyWord(int currentPage, String keyWord, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("keyword", keyWord);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.TB_GOODS_ITEM_BY_KEYWORD_ACTION, bodyBuilder);
    }

    /**
     * The keyword, category and material listings share sort and paging. They differ only in the
     * filter key and the path.
     */
    public synchronized void getGoodsByCategoryId(int currentPage, int category_id, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("category_id", String.valueOf(category_id));
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.TB_GOODS_ITEM_BY_CATEGORY_ID_ACTION, bodyBuilder);
    }

    public synchronized void getGoodsByMaterialId(int currentPage, String material_id, String sort, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sort", sort);
        bodyBuilder.add("material_id", material_id);
        bodyBuilder.add("page", String.valueOf(currentPage));
        bodyBuilder.add("page_size", String.valueOf(BynGoodsV3.PAGE_SIZE));
        getDataTask(BynGoodsV3.TB_GOODS_ITEM_BY_MATERIAL_ID_ACTION, bodyBuilder);
    }

    public synchronized void getGoodsDetailById(String item_id, int activity_type, String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("item_id", item_id);
        bodyBuilder.add("platform_id", String.valueOf(MALL_ID));
        // Unlike the other mall helpers, this leaves activity_id out when the argument is null or
        // empty. The body then holds only item_id and platform_id=1.
        if(!TextUtils.isEmpty(activity_id)){
            bodyBuilder.add("activity_id", activity_id);
        }
        getDataTask(BynGoodsV3.GOODS_DETAIL_ACTION, bodyBuilder);
    }

    public synchronized void getGoodsSimilar(String item_id, int currentPage, int pageSize, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("item_id", item_id);
        bodyBuilder.add("page", String.valueOf(currentPage));
        // A positive pageSize is sent as given, while zero or a negative value falls back to
        // SIMILAR_PAGE_SIZE. For example, 30 sends "30", while 0 or -5 sends "10".
        bodyBuilder.add("page_size", String.valueOf(pageSize > 0 ? pageSize : BynGoodsV3.SIMILAR_PAGE_SIZE));
        getDataTask(BynGoodsV3.GOODS_SIMILAR_ACTION, bodyBuilder);
    }

    public synchronized void getActivityPromote(String activity_id, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("activity_id", activity_id);
        // activity_type carries MALL_ID rather than a caller value, so every promotion request
        // from this helper sends 1.
        bodyBuilder.add("activity_type", String.valueOf(MALL_ID));

        getDataTask(BynGoodsV3.ACTIVITY_PROMOTE_ACTION, bodyBuilder);
    }

    /**
     * Each hook reads the callback field when it fires. It therefore reaches the callback of the
     * latest request method on this helper, and throws NullPointerException if none ran.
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
