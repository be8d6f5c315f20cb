/*
 * Sends v3 category requests and passes each outcome to the caller's BynHttpCallback. getInstance
 * saves the first Context in a static instance and returns a new object built from it each time.
 * Each request method stores its callback, fills a form and calls the inherited getDataTask with
 * the v3 path. Every overridden hook runs the base-class handling before forwarding to the stored
 * callback.
 */
package com.renmefen.tjp.biyingniao.utils.category.v3;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Category requests against the v3 API. Each getInstance call gives a new instance, so each
 * response reaches the callback of its own request.
 */
public class BynCategoriesUtilsV3 extends BynBaseApiUtilsV3 {

    @SuppressLint("StaticFieldLeak")
    private static BynCategoriesUtilsV3 instance;
    /**
     * Every hook reads this field. A later request on the same object replaces it, so keep one
     * object per request.
     */
    private BynHttpCallback callback;

    private BynCategoriesUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynCategoriesUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynCategoriesUtilsV3(context);
        }
        // Later contexts are dropped: after getInstance(a), getInstance(b) still yields an object
        // using a.
        return new BynCategoriesUtilsV3(instance.context);
    }

    /**
     * 获取分类（一级分类）
     */
    public synchronized void getCategoriesLevel1(BynHttpCallback callback) {
        // Stored before getDataTask, so the hooks find this request's callback.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        // Unlike the v2 form, this sends type rather than mall_id. Mode is 1 here and 0 in
        // getCategoriesAll, which is the only field that differs between the two.
        params.add("type", "1");
        params.add("mode", "1");
        params.add("parent_id", "0");
        params.add("status", "1");
        getDataTask(BynCategoriesV3.CATEGORIES_ACTION, params);
    }

    /**
     * 获取分类（全部分类）
     */
    public synchronized void getCategoriesAll(BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("type", "1");
        params.add("mode", "0");
        params.add("parent_id", "0");
        params.add("status", "1");
        getDataTask(BynCategoriesV3.CATEGORIES_ACTION, params);
    }


    @Override
    protected void onSuccessCallback(String response) {
        // Super runs first, so the base class has handled the response before the caller sees it.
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
