package com.renmefen.tjp.biyingniao.utils.login.v3;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Login requests on the v3 base class. Every request method stores its callback on
 * the instance that getInstance gave, and the overridden base-class events go to that callback.
 */
public class BynLoginUtilsV3 extends BynBaseApiUtilsV3 {



    private BynHttpCallback callback;


    private static BynLoginUtilsV3 INSTANCE = null;

    private BynLoginUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynLoginUtilsV3 getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BynLoginUtilsV3(context);
        }
        return new BynLoginUtilsV3(INSTANCE.context);
    }

    /**
     * 第三方登录
     *
     * @param outUid       第三方用户ID
     * @param httpCallback 第三方登录回调
     */
    public synchronized void outLogin(String outUid, BynHttpCallback httpCallback) {
        // Third-party login with only the external uid. Every other field is sent as an empty
        // string, and the empty area code becomes "+86".
        outLogin(outUid, "", "", "", "", "", "", httpCallback);
    }

    /**
     * 第三方登录
     *
     * @param outUid        第三方用户ID
     * @param areaCode      地区码
     * @param phone         手机号
     * @param password      密码
     * @param validateCode  短信验证码
     * @param inviteCode    邀请码
     * @param parentUids    上级用户UID
     * @param httpCallback  第三方登录回调
     */
    private synchronized void outLogin(String outUid, String areaCode, String phone,
                                String password, String validateCode, String inviteCode,
                                String parentUids, BynHttpCallback httpCallback) {
        // An empty or null area code defaults to "+86"; for example, "" is sent as area_code=+86.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        // Stored before the request is posted, so the forwarded events reach this call's callback.
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        // Unlike phoneLogin, every field is added even when empty, so this form always carries all
        // seven keys.
        builder.add("out_uid", outUid);
        builder.add("area_code", areaCode);
        builder.add("phone", phone);
        builder.add("validate_code", validateCode);
        builder.add("password", password);
        builder.add("invite_code", inviteCode);
        builder.add("parent_uids", parentUids);
        postDataTaskByJson(BynLoginV3.OUT_LOGIN_ACTION, builder);
    }

    /**
     * 手机号、密码登录
     *
     * @param phone        手机号
     * @param password     密码
     * @param httpCallback 手机、密码登录回调
     */
    public synchronized void phoneLoginByPassword(String phone, String password,
                                                  BynHttpCallback httpCallback) {
        phoneLogin("", phone, "", password, httpCallback);
    }

    /**
     * 手机号、验证码登录
     *
     * @param phone        手机号
     * @param validateCode 验证码
     * @param httpCallback 手机、验证码登录回调
     */
    public synchronized void phoneLoginByValidateCode(String phone, String validateCode,
                                                      BynHttpCallback httpCallback) {
        phoneLogin("", phone, validateCode, "", httpCallback);
    }

    /**
     * 手机号登录
     *
     * @param areaCode     地区码
     * @param phone        登录手机号
     * @param validateCode 短信验证码
     * @param password     密码
     * @param httpCallback 手机号登录回调
     */
    private synchronized void phoneLogin(String areaCode, String phone,
                                         String validateCode, String password,
                                         BynHttpCallback httpCallback) {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("area_code", areaCode);
        builder.add("phone", phone);
        // Empty fields are left out of the form. A password login sends no validate_code, and a
        // code login sends no password.
        if (!TextUtils.isEmpty(password)) {
            builder.add("password", password);
        }
        if (!TextUtils.isEmpty(validateCode)) {
            builder.add("validate_code", validateCode);
        }
        postDataTaskByJson(BynLoginV3.LOGIN_ACTION, builder);
    }

    /**
     * 忘记密码
     *
     * @param phone        手机号
     * @param validateCode 短信验证码
     * @param password     新密码
     * @param httpCallback 忘记密码回调
     */
    public synchronized void forgetPassword(String phone, String validateCode, String password,
                                            BynHttpCallback httpCallback) {
        // No area code is taken here, so the request always uses "+86".
        forgetPassword("", phone, validateCode, password, httpCallback);
    }

    /**
     * 忘记密码
     *
     * @param areaCode     地区码
     * @param phone        手机号
     * @param validateCode 短信验证码
     * @param password     新密码
     * @param httpCallback 忘记密码回调
     */
    private synchronized void forgetPassword(String areaCode, String phone,
                                             String validateCode, String password,
                                             BynHttpCallback httpCallback) {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        this.callback = httpCallback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("area_code", areaCode);
        builder.add("phone", phone);
        builder.add("validate_code", validateCode);
        builder.add("password", password);
        // The new password is sent twice, so password and password_confirmation always match.
        builder.add("password_confirmation", password);

        postDataTaskByJson(BynLoginV3.FORGET_PASSWORD_ACTION, builder);
    }

    /**
     * Each event is handled by super first and then forwarded to the stored callback. That
     * callback is only set by a request method, so these rely on a request having been made first.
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
