/*
 * Turns search inputs into parameter sets for the goods endpoints named in BynSearch. A caller
 * takes an instance from getInstance and calls one request method. That method stores the
 * callback, fills a FormBody.Builder and hands it to the base class with an endpoint path. The
 * base class then reports through the five overridden events, and each one runs super before the
 * stored callback. The three deep-search entry points all go through deepSearch, so they differ
 * only in name.
 */
package com.renmefen.tjp.biyingniao.utils.search.v2;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Search requests on the v2 base class, all sent with getDataTask. Each call
 * stores its callback on the instance that getInstance gave, and events go to it.
 */
public class BynSearchUtils extends BynBaseApiUtils {

    /**
     * Keeps only the first instance built, whose context seeds every later one. This object is
     * never handed out itself.
     */
    private static BynSearchUtils INSTANCE = null;

    /**
     * Read by every event override, so a request method must set it before any event arrives. A
     * second request on the same instance replaces it.
     */
    private BynHttpCallback callback;

    private BynSearchUtils(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynSearchUtils getInstance(Context context){
        if (INSTANCE == null){
            INSTANCE = new BynSearchUtils(context);
        }
        return new BynSearchUtils(INSTANCE.context);
    }

    /**
     * 根据关键字获取联想词
     *
     * @param keyword  关键字
     */
    public synchronized void getSearchSuggestByKeyWord(String keyword, BynHttpCallback httpCallback) {
        // Stored before the task starts, so the events that the task triggers reach this caller.
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("keyword", keyword);
        getDataTask(BynSearch.SEARCH_SUGGEST_ACTION, builder);
    }

    /**
     * 根据关键字获取商品列表
     */
    public synchronized void getGoodsByKeyWord(String key, int mallId,
                                               String page, BynHttpCallback httpCallback) {
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("keyword", key);
        // Sent as its decimal text; for example, 3 becomes "3".
        builder.add("mall_id", String.valueOf(mallId));
        // Fixed at 100 per page, whatever the caller passes. The page goes in as the caller's
        // string, with no conversion.
        builder.add("page_size", "100");
        builder.add("page", page);

        getDataTask(BynSearch.SEARCH_ACTION, builder);
    }

    /**
     * 获取热搜词
     */
    public synchronized void getHotWords(BynHttpCallback httpCallback) {
        this.callback = httpCallback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // An empty builder, so the hot-words request carries no parameters.
        getDataTask(BynSearch.HOT_WORDS_ACTION, bodyBuilder);
    }

    /**
     * 深度搜索根据淘口令
     */
    public synchronized void deepSearchByTkl(String tkl, BynHttpCallback httpCallback) {
        // The Tkl, JD link and keyword variants all send their input unchanged in the same keyword
        // field.
        deepSearch(tkl, httpCallback);
    }

    /**
     * 深度搜索根据京东链接
     */
    public synchronized void deepSearchByJdUrl(String jdUrl, BynHttpCallback httpCallback) {
        deepSearch(jdUrl, httpCallback);
    }

    /**
     * 深度搜索根据关键词
     */
    public synchronized void deepSearchByKeyword(String keyword, BynHttpCallback httpCallback) {
        deepSearch(keyword, httpCallback);
    }

    /**
     * 深度搜索
     * @param keyword      搜索内容
     * @param httpCallback 请求回调
     */
    private synchronized void deepSearch(String keyword, BynHttpCallback httpCallback) {
        this.callback = httpCallback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("keyword", keyword);
        getDataTask(BynSearch.DEEP_SEARCH_ACTION, bodyBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Super runs first, then the callback stored by the last request on this instance.
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String response, BynBaseModel baseModel) {
        super.onSuccessCallback(response, baseModel);
        callback.onSuccessCallback(response, baseModel);
    }

    @Override
    protected void onFailureCallback(int code, String errorString) {
        super.onFailureCallback(code, errorString);
        callback.onFailureCallback(code, errorString);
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
