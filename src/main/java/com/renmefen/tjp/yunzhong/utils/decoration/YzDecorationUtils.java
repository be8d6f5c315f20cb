/*
 * Fetches the mini program decoration settings and relays the result hooks to the caller's
 * YzHttpCallback. getInstance caches one object with the first context and returns a new helper on
 * that context per call. getDecorate stores the callback first, then sends the request through the
 * base getDataTask; each overridden hook runs base handling before forwarding.
 */
package com.renmefen.tjp.yunzhong.utils.decoration;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 小程序装修相关设置接口工具类
 */

public class YzDecorationUtils extends YzBaseApiUtils {
    //单例
    private static YzDecorationUtils instance;
    private YzHttpCallback callback;

    private YzDecorationUtils (Context context){
        super(context);
        this.context = context;
    }

    public static YzDecorationUtils getInstance(Context context){
        if (instance == null) {
            instance = new YzDecorationUtils(context);
        }
        return new YzDecorationUtils(instance.context);
    }

    /**
     * 获取小程序装修自定义配置,本地有token时一并传入
     */
    public synchronized void getDecorate(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder build = new FormBody.Builder();
        // The token is optional here: when the token from yzSpImp is null or empty, the form goes
        // out with no fields and the request is still made.
        if (!TextUtils.isEmpty(yzSpImp.getToken())) {
            build.add("yz_token", yzSpImp.getToken());
        }
        getDataTask(YzDecoration.DECORATE_ACTION, build);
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
        // Forwards after the base handling, as the other hooks do; getDecorate must have stored
        // the callback beforehand.
        callback.onAuthorizationFailureCallback();
    }
}
