/*
 * Uploads an image through the shared request code in YzBaseApiUtils and relays each result hook
 * to the caller's YzHttpCallback. getInstance keeps one static object built from the application
 * context, yet returns a fresh helper on every call that reuses that context. upImage must run
 * first, since it stores the callback that every overridden hook then calls after the base
 * handling.
 */
package com.renmefen.tjp.yunzhong.utils.base;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;

/**
 * 有赞上传图片相关接口封装工具类
 */

public class YzUpImageUtils extends YzBaseApiUtils {
    /**
     * Built once on the first getInstance call; afterwards only its context is read.
     */
    private static YzUpImageUtils instance;
    private YzHttpCallback callback;

    private YzUpImageUtils(Context context){
        super(context);
        this.context = context;
    }

    public static YzUpImageUtils getInstance(Context context){
        if (instance == null) {
            instance = new YzUpImageUtils(context.getApplicationContext());
        }
        return new YzUpImageUtils(instance.context);
    }

    /**
     * 上传图片
     */
    public void upImage(String image,YzHttpCallback callback){
        this.callback = callback;
        upImageDataTask(image);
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
