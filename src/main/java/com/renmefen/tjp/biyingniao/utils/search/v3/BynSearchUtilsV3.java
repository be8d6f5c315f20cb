/*
 * Sends search requests (suggestions, keyword goods search, hot words and deep search) as form
 * bodies through the inherited getDataTask, and relays the response events to a BynHttpCallback
 * the caller supplies. Each public request method first stores the callback in a field, then
 * builds the form and starts the task. The five overrides run the base handling first and then
 * pass the same arguments to the stored callback, so a callback has to be set before any response
 * arrives.
 */
package com.renmefen.tjp.biyingniao.utils.search.v3;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

public class BynSearchUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Holds only the callback from the most recent request made on this object. The overrides use
     * whatever is stored when they run and have no null check, so every request must pass a
     * non-null callback.
     */
    private BynHttpCallback callback;

    private static BynSearchUtilsV3 instance;

    private BynSearchUtilsV3(Context context) {
        super(context);
        // The inherited context field is what getInstance copies into each object it returns.
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynSearchUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynSearchUtilsV3(context);
        }
        return new BynSearchUtilsV3(instance.context);
    }

    public synchronized void getSearchSuggestByKeyWord(String keyword, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("keyword", keyword);

        getDataTask(BynSearchV3.SEARCH_SUGGEST_ACTION, builder);
    }

    public synchronized void getGoodsByKeyWord(String keyword, int mall_id, String page, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("keyword", keyword);
        builder.add("mall_id", String.valueOf(mall_id));
        // Page size is fixed at 100. The page string is sent exactly as the caller gives it, while
        // mall_id is converted, so 3 becomes "3".
        builder.add("page_size", "100");
        builder.add("page", page);

        getDataTask(BynSearchV3.SEARCH_ACTION, builder);
    }

    public synchronized void getHotWords(BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // The form is empty; only the action path selects hot words.
        getDataTask(BynSearchV3.HOT_WORDS_ACTION, builder);
    }

    public synchronized void deepSearchByTkl(String tkl, BynHttpCallback callback) {
        // The three deepSearchBy methods differ only in name: each sends its argument under the
        // same keyword field to the deep search action. Calling the synchronized deepSearch from
        // here does not block, because Java monitors are reentrant for the thread that already
        // holds this object's lock.
        deepSearch(tkl, callback);
    }

    public synchronized void deepSearchByJdUrl(String jd_url, BynHttpCallback callback) {
        deepSearch(jd_url, callback);
    }

    public synchronized void deepSearchByKeyword(String keyword, BynHttpCallback callback) {
        deepSearch(keyword, callback);
    }

    public synchronized void deepSearch(String keyword, BynHttpCallback callback) {
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("keyword", keyword);
        getDataTask(BynSearchV3.DEEP_SEARCH_ACTION, builder);
    }

    @Override
    protected void onSuccessCallback(String data) {
        // Base handling runs before the caller's callback sees the data; the other four overrides
        // keep the same order.
        super.onSuccessCallback(data);
        callback.onSuccessCallback(data);
    }

    @Override
    protected void onSuccessCallback(String data, BynBaseModel model) {
        super.onSuccessCallback(data, model);
        callback.onSuccessCallback(data, model);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorMsg) {
        super.onFailureCallback(errorCode, errorMsg);
        callback.onFailureCallback(errorCode, errorMsg);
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
