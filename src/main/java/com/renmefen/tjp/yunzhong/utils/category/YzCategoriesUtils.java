/*
 * Fetches the category list from the server and hands each outcome to the caller's YzHttpCallback.
 * getInstance caches one object holding the first context it was given, but returns a new helper
 * per call sharing that context. getAllCategory stores the callback and posts the request through
 * the base class; each overridden hook lets the base run its own handling, then forwards to the
 * stored callback.
 */
package com.renmefen.tjp.yunzhong.utils.category;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 有赞商品分类 相关接口封装之 -- 获取分类列表
 */

public class YzCategoriesUtils extends YzBaseApiUtils {
    private static YzCategoriesUtils instance;
    private YzHttpCallback callback;

    private YzCategoriesUtils(Context context){
        super(context);
        this.context = context;
    }

    public static YzCategoriesUtils getInstance(Context context){
        if (instance == null) {
            instance = new YzCategoriesUtils(context);
        }
        // Each call returns a new object, so the synchronized request method locks only that
        // object, not the cached one.
        return new YzCategoriesUtils(instance.context);
    }

    /**
     * 获取分类列表
     */
    public synchronized void getAllCategory(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        build.add("yz_token", yzSpImp.getToken());
        // A parent id of 0 and a get type of 2 go out on every call; callers cannot choose them.
        build.add("parent_id", "0");
        build.add("get_type", "2");
        postDataTaskByJson(YzCategories.YZ_CATEGORIES_ACTION,build);
    }

    @Override
    protected void onSuccessCallback(String json) {
        super.onSuccessCallback(json);
        callback.onSuccessCallback(json);
    }

    @Override
    protected void onSuccessCallback(String json, YzBaseModel yzBaseModel) {
        super.onSuccessCallback(json, yzBaseModel);
        callback.onSuccessCallback(json, yzBaseModel);
    }

    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
        callback.onFailureCallback(code,msg);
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
