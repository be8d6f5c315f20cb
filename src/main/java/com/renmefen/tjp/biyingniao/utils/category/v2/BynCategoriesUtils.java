/*
 * Sends v2 category requests and hands each outcome to the caller's BynHttpCallback. getInstance
 * keeps the first Context in a static instance and builds a fresh object from it on every call. A
 * request method stores its callback in that object, fills a form and calls the inherited
 * getDataTask. The overridden hooks run the base handling first and then forward to the stored
 * callback.
 */
package com.renmefen.tjp.biyingniao.utils.category.v2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Category requests against the v2 API. Each getInstance call gives a new instance, so each
 * response goes to the callback of its own request.
 */
public class BynCategoriesUtils extends BynBaseApiUtils {

    /**
     * Used only to hold the first Context. Lint's warning about a Context in a static field is
     * suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static BynCategoriesUtils instance;
    /**
     * There is one callback per instance. A second request on the same object overwrites it, so
     * both answers would reach the later callback.
     */
    private BynHttpCallback callback;

    private BynCategoriesUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynCategoriesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynCategoriesUtils(context);
        }
        // Example: getInstance(a) and then getInstance(b) both give objects built with a; b is
        // ignored.
        return new BynCategoriesUtils(instance.context);
    }

    /**
     * 获取分类（一级分类）
     */
    public synchronized void getCategoriesLevel1(BynHttpCallback callback) {
        // Set before getDataTask, so the field is in place when the hooks below forward to it.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("mall_id", "1");
        params.add("mode", "1");
        params.add("parent_id", "0");
        params.add("status", "1");
        getDataTask(BynCategories.CATEGORIES_ACTION, params);
    }

    /**
     * 获取分类（全部分类）
     */
    public synchronized void getCategoriesAll(BynHttpCallback callback) {
        // Same form as getCategoriesLevel1 except mode, which is 2 here instead of 1.
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("mall_id", "1");
        params.add("mode", "2");
        params.add("parent_id", "0");
        params.add("status", "1");
        getDataTask(BynCategories.CATEGORIES_ACTION, params);
    }


    @Override
    protected void onSuccessCallback(String response) {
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
