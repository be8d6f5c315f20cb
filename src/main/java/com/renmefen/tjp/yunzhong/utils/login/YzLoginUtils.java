package com.renmefen.tjp.yunzhong.utils.login;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 客户端登录接口封装
 */
public class YzLoginUtils extends YzBaseApiUtils {
    /**
     * getInstance keeps the first Context it receives and returns a new instance with it on
     * every call.
     */
    private static YzLoginUtils instance;
    /**
     * Holds the listener of the request made on this instance. Every request method sets it
     * before sending, and all the overrides below forward to it.
     */
    private YzHttpCallback callback;

    private YzLoginUtils(Context context) {
        super(context);
        this.context = context;
    }

    public static YzLoginUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzLoginUtils(context);
        }
        return new YzLoginUtils(instance.context);
    }

    /**
     * 微信登录
     *
     * @param weixinCode 微信授权code
     * @param callback   接口返回结果
     */
    public synchronized void wxLogin(String weixinCode, YzHttpCallback callback) {
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("weixin_code", weixinCode);
        // Phone login in baseLogin sends the same type value.
        builder.add("type", "15");

        postDataTaskByJson(YzLogin.LOGIN_ACTION, builder);
    }

    /**
     * 退出登录
     *
     * @param callback 接口返回结果
     */
    public synchronized void logout(YzHttpCallback callback) {
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        // The token is read when logout is called rather than stored in this class.
        builder.add("yz_token", yzSpImp.getToken());

        postDataTask(YzLogin.LOGOUT_ACTION, builder);
    }

    /**
     * token登录
     *
     * @param token    token
     * @param callback 接口返回结果
     */
    public synchronized void loginByToken(String token, YzHttpCallback callback) {
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token", token);

        postDataTaskByJson(YzLogin.LOGIN_ACTION, builder);
    }

    /**
     * 手机号登录-密码
     *
     * @param phone    手机号码
     * @param password 登录密码
     * @param callback 接口返回结果
     */
    public synchronized void phoneLoginByPassword(String phone, String password,
                                                  int page, YzHttpCallback callback) {
        // An empty code means baseLogin sends only the password field.
        baseLogin("", phone, "", password, page, callback);
    }

    /**
     * 手机号登录-验证码
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param callback 接口返回结果
     */
    public synchronized void phoneLoginByValidateCode(String phone, String code,
                                                      int page, YzHttpCallback callback) {
        // An empty password means baseLogin sends only the code field.
        baseLogin("", phone, code, "", page, callback);
    }

    /**
     * 手机号登录
     *
     * @param areaCode 地区码
     * @param phone    手机号码
     * @param code     验证码
     * @param password 登录密码
     * @param page     页码数
     * @param callback 接口返回结果
     */
    private synchronized void baseLogin(String areaCode, String phone, String code,
                                        String password, int page, YzHttpCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to +86.
        String area = TextUtils.isEmpty(areaCode) ? "+86" : areaCode;
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", "15");
        builder.add("area_code", area);
        builder.add("mobile", phone);

        // The empty one of password or code is left out of the form instead of being sent blank.
        if (!TextUtils.isEmpty(password))
            builder.add("password", password);
        if (!TextUtils.isEmpty(code))
            builder.add("code", code);

        builder.add("page", String.valueOf(page));

        postDataTaskByJson(YzLogin.LOGIN_ACTION, builder);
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
