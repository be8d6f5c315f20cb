package com.renmefen.tjp.biyingniao.utils.life.v3;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * v3 life promotion requests. Each getInstance call gives a new instance, so responses go to the
 * callback of their own call.
 */
public class BynLifeUtilsV3 extends BynBaseApiUtilsV3 {

    // 限时抢购
    public static final int FLASH_SALE_MODE = 1;

    private static BynLifeUtilsV3 instance;
    private BynHttpCallback callback;

    private BynLifeUtilsV3(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynLifeUtilsV3 getInstance(Context context){
        if (instance == null) {
            instance = new BynLifeUtilsV3(context);
        }
        return new BynLifeUtilsV3(instance.context);
    }

    /**
     * ============================== action == （获取生活推广接口）
     */
    // 获取获取生活推广接口
    public synchronized void getLifeCouponPromote(BynHttpCallback callback){
        this.callback = callback;
        // Platforms are requested with an empty form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        getDataTask(BynLifeV3.LIFE_COUPON_PROMOTE, formBuilder);
    }

    // 获取生活推广链接接口
    public synchronized void getLifeCouponPromoteUrlById(String activityId,int accountId,String phone, BynHttpCallback callback){
        this.callback = callback;
        // Only id and phone go into the form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("id", activityId);
        formBuilder.add("phone", phone);
        getDataTask(BynLifeV3.LIFE_COUPON_PROMOTE_URL, formBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Base handling precedes the caller's callback.
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String response, BynBaseModel model) {
        super.onSuccessCallback(response, model);
        callback.onSuccessCallback(response, model);
    }

    @Override
    protected void onFailureCallback(int code, String message) {
        super.onFailureCallback(code, message);
        callback.onFailureCallback(code, message);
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
