package com.renmefen.tjp.biyingniao.utils.life;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * The life-coupon promotion request. Results are forwarded to the callback of the call made on
 * the instance.
 */
public class BynLifeUtils extends BynBaseApiUtils {

    // 限时抢购
    public static final int FLASH_SALE_MODE = 1;

    private static BynLifeUtils instance;
    private BynHttpCallback callback;

    private BynLifeUtils(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynLifeUtils getInstance(Context context){
        if (instance == null) {
            instance = new BynLifeUtils(context);
        }
        return new BynLifeUtils(instance.context);
    }

    /**
     * ============================== action == （获取生活推广接口）
     */
    // 获取获取生活推广接口
    public synchronized void getLifeCouponPromote(BynHttpCallback callback){
        this.callback = callback;
        // The request carries no parameters, because the form is left empty.
        FormBody.Builder formBuilder = new FormBody.Builder();
        getDataTask(BynLife.LIFE_COUPON_PROMOTE, formBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Base handling runs first, then the stored callback.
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
