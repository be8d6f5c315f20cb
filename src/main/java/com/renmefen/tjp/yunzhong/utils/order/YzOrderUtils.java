package com.renmefen.tjp.yunzhong.utils.order;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 客户端订单接口封装
 */
public class YzOrderUtils extends YzBaseApiUtils {
    /**
     * Only the first Context passed to getInstance is kept; each call returns a new instance with
     * it.
     */
    private static YzOrderUtils instance;
    /**
     * Holds the listener of the request made on this instance; the overrides below forward to it.
     */
    private YzHttpCallback callback;

    private YzOrderUtils(Context context) {
        super(context);
        this.context = context;
    }

    public static YzOrderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzOrderUtils(context);
        }
        return new YzOrderUtils(instance.context);
    }

    /**
     * 获取推广订单
     *
     * @param level    级别
     * @param page     页码
     * @param callback 接口返回结果
     */
    public synchronized void getPromoteOrder(int level, int page, YzHttpCallback callback) {
        this.callback = callback;

        // level and page are stored as Integer values here, whereas the FormBody requests convert
        // them to strings.
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        map.put("yz_token", yzSpImp.getToken());
        map.put("page", page);

        postDataTaskByJson(YzOrder.PROMOTE_ORDER_ACTION, map);
    }

    /**
     * 获取订单
     *
     * @param status   订单状态
     * @param page     页码
     * @param callback 接口返回结果
     */
    public synchronized void getOrder(int status, int page, YzHttpCallback callback) {
        this.callback = callback;

        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("yz_token", yzSpImp.getToken());
        map.put("page", page);

        postDataTaskByJson(YzOrder.ORDER_ACTION, map);
    }

    /**
     * 订单微信支付
     */
    public synchronized void orderPayByWx(int uid, int orderPayId, YzHttpCallback callback) {
        this.callback = callback;

        // FormBody only takes string values, so the numeric ids are converted. This request goes
        // through getDataTask, not a post method.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", String.valueOf(uid));
        builder.add("yz_token", yzSpImp.getToken());
        builder.add("order_pay_id", String.valueOf(orderPayId));
        getDataTask(YzOrder.ORDER_PAY_WX_ACTION, builder);
    }

    /**
     * Base handling runs first, then the event goes to the listener stored by this instance's
     * request.
     */
    @Override
    protected void onSuccessCallback(String body) {
        super.onSuccessCallback(body);
        callback.onSuccessCallback(body);
    }

    @Override
    protected void onSuccessCallback(String body, YzBaseModel baseModel) {
        super.onSuccessCallback(body, baseModel);
        callback.onSuccessCallback(body, baseModel);
    }

    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
        callback.onFailureCallback(code, msg);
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
