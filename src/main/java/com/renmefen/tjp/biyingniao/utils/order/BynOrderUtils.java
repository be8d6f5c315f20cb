package com.renmefen.tjp.biyingniao.utils.order;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Order queries on the v2 base class. Each getInstance call gives a new instance, which stores
 * its request's callback for the forwarded events.
 */
public class BynOrderUtils extends BynBaseApiUtils {


    private static BynOrderUtils INSTANCE = null;

    private BynHttpCallback callback;

    private BynOrderUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynOrderUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BynOrderUtils(context);
        }
        return new BynOrderUtils(INSTANCE.context);
    }

    /**
     * 我的订单
     *
     * @param orderType    订单类型
     * @param status       订单状态
     * @param page         页码
     * @param httpCallback 请求回调
     */
    public void myOrders(int orderType, int status, int page, BynHttpCallback httpCallback) {
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", String.valueOf(page));
        builder.add("page_size", String.valueOf(BynOrder.PAGE_SIZE));
        builder.add("type", String.valueOf(orderType));
        // mode is always MY_ORDER, so this only requests the user's own orders. page_size is fixed
        // at 20 from BynOrder.PAGE_SIZE.
        builder.add("mode", String.valueOf(BynOrder.MY_ORDER));
        builder.add("status", String.valueOf(status));
        // Sent with getDataTask, unlike the login and register requests, which are posted.
        getDataTask(BynOrder.USER_ORDERS_ACTION, builder);
    }

    /**
     * Runs super first and then the stored callback, which only myOrders sets.
     */
    @Override
    protected void onSuccessCallback(String response) {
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
