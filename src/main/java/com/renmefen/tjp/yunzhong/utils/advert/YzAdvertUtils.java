/*
 * Sends the advert plugin requests as JSON POSTs that carry the stored token, and relays their
 * results to the caller's YzHttpCallback. Each request method first stores its callback and then
 * hands its form pairs to the base class. When the response reaches the base Handler, the
 * overridden hooks run the base behavior and then call that callback, with onComplete last.
 */
package com.renmefen.tjp.yunzhong.utils.advert;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * Each getInstance call gives a new instance, whose hooks forward to the callback its request
 * stored.
 */
public class YzAdvertUtils extends YzBaseApiUtils {
    /**
     * The context given on the first getInstance call is kept; each call returns a new instance
     * with it.
     */
    private static YzAdvertUtils instance;
    /**
     * Set by each request method and read by every hook. A later request on the same instance
     * replaces it, so any results still pending from the earlier request go to the newer callback.
     */
    private YzHttpCallback callback;

    private YzAdvertUtils(Context context) {
        super(context);
        this.context = context;
    }

    public static YzAdvertUtils getInstance(Context context) {
        if (instance == null) {
            // The static field keeps the application context rather than the caller's context.
            instance = new YzAdvertUtils(context.getApplicationContext());
        }
        return new YzAdvertUtils(instance.context);
    }
    /**
     * 获取广告
     * @param callback 回调
     */
    public synchronized void getFlyersAdvert(YzHttpCallback callback) {
        // Stored before posting because the response hooks read this field.
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("yz_token", yzSpImp.getToken());
        // postDataTaskByJson copies these form pairs into a JSON object body rather than sending
        // them form-encoded.
        postDataTaskByJson(YzAdvert.FLYERS_ADVERT_ACTION, bodyBuilder);
    }
    /**
     * 广告积分兑换
     * @param callback 回调
     */
    public synchronized void flyersAdvertReward(YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("yz_token", yzSpImp.getToken());
        postDataTaskByJson(YzAdvert.FLYERS_ADVERT_REWARD_ACTION, bodyBuilder);
    }
    /**
     * 积分兑换日志
     * @param page 页码
     * @param callback 回调
     */
    public synchronized void flyersAdvertRewardLog(int page,YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("yz_token", yzSpImp.getToken());
        // Sent as a string, so page 2 becomes "page":"2" in the JSON body.
        bodyBuilder.add("page", String.valueOf(page));
        postDataTaskByJson(YzAdvert.FLYERS_ADVERT_REWARD_LOG_ACTION, bodyBuilder);
    }

    @Override
    protected void onSuccessCallback(String jsonString) {
        // The base hook runs first, then the caller's callback gets the same arguments.
        super.onSuccessCallback(jsonString);
        callback.onSuccessCallback(jsonString);
    }

    @Override
    protected void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
        super.onSuccessCallback(jsonString, yzBaseModel);
        callback.onSuccessCallback(jsonString, yzBaseModel);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorMessage) {
        super.onFailureCallback(errorCode, errorMessage);
        callback.onFailureCallback(errorCode, errorMessage);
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
