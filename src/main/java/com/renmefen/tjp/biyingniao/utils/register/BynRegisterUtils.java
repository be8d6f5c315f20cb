package com.renmefen.tjp.biyingniao.utils.register;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Registration and SMS-code requests on the v2 base class. Each getInstance call
 * gives a new instance; a request stores its callback there, and events go to it.
 */
public class BynRegisterUtils extends BynBaseApiUtils {

    private static BynRegisterUtils INSTANCE = null;

    private BynHttpCallback callback;

    private BynRegisterUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynRegisterUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BynRegisterUtils(context);
        }
        return new BynRegisterUtils(INSTANCE.context);
    }

    /**
     * 手机注册接口
     *
     * @param phone         手机号
     * @param recommendCode 推荐码
     * @param validateCode  短信验证码
     * @param httpCallback  回调
     */
    public synchronized void phoneRegister(String phone,
                                           String recommendCode, String validateCode,
                                           BynHttpCallback httpCallback) {
        phoneRegister("", phone, recommendCode, validateCode, httpCallback);
    }

    /**
     * 手机注册接口
     * @param phone        手机号
     * @param validateCode 短信验证码
     * @param httpCallback 回调
     */
    public synchronized void phoneRegister(String phone, String validateCode,
                                           BynHttpCallback httpCallback) {
        // Registration without a recommend code sends recommend_code as an empty string.
        phoneRegister("", phone, "", validateCode, httpCallback);
    }


    /**
     * 手机注册接口
     *
     * @param areaCode      地区代码
     * @param phone         手机号
     * @param recommendCode 推荐码
     * @param validateCode  短信验证码
     */
    private synchronized void phoneRegister(String areaCode, String phone, String recommendCode,
                                    String validateCode, BynHttpCallback httpCallback) {
        // An empty or null area code defaults to "+86".
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        this.callback = httpCallback;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("area_code", areaCode);
        bodyBuilder.add("phone", phone);
        // All four fields are always added, including an empty recommend_code.
        bodyBuilder.add("recommend_code", recommendCode);
        bodyBuilder.add("validate_code", validateCode);
        postDataTaskByJson(BynRegister.REGISTER_ACTION, bodyBuilder);
    }


    /**
     * 忘记密码验证码
     *
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByForgetPassword(String phone,
                                                  BynHttpCallback httpCallback) {
        getPhoneValidateCodeByForgetPassword("", phone, httpCallback);
    }

    /**
     * 忘记密码验证码
     *
     * @param areaCode     地区码
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByForgetPassword(String areaCode, String phone,
                                                     BynHttpCallback httpCallback) {
        // getPhoneValidateCode does not default the area code itself, so each public entry point
        // replaces an empty one with "+86" before calling it.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        // Type 3 marks the code as one for a forgotten password.
        getPhoneValidateCode(areaCode, phone, 3, httpCallback);
    }

    /**
     * 登录短信验证码
     *
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByLogin(String phone,
                                                         BynHttpCallback httpCallback) {
        getPhoneValidateCodeByLogin("", phone, httpCallback);
    }

    /**
     * 登录短信验证码
     *
     * @param areaCode     地区码
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByLogin(String areaCode, String phone,
                                                         BynHttpCallback httpCallback) {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        // Type 2 marks the code as one for login.
        getPhoneValidateCode(areaCode, phone, 2, httpCallback);
    }


    /**
     * 注册短信验证码
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByRegister(String phone, BynHttpCallback httpCallback) {
        getPhoneValidateCodeByRegister("", phone, httpCallback);
    }

    /**
     * 注册短信验证码
     *
     * @param areaCode     地区码
     * @param phone        手机号
     * @param httpCallback 请求回调
     */
    public synchronized void getPhoneValidateCodeByRegister(String areaCode, String phone,
                                                            BynHttpCallback httpCallback) {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        // Type 1 marks the code as one for registration.
        getPhoneValidateCode(areaCode, phone, 1, httpCallback);
    }


    /**
     * 获取短信验证码
     *
     * @param areaCode     地区码
     * @param phone        手机号
     * @param type         验证码类型：1 注册、2 登录、3 忘记密码
     * @param httpCallback 请求短信验证码回调
     */
    private synchronized void getPhoneValidateCode(String areaCode, String phone, int type,
                                                   BynHttpCallback httpCallback) {
        this.callback = httpCallback;
        // A map is used instead of a FormBody. type is stored as an Integer, not a string, and the
        // map goes to the Map overload of postDataTaskByJson.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("area_code", areaCode);
        stringMap.put("phone", phone);
        stringMap.put("type", type);
        postDataTaskByJson(BynRegister.VALIDATE_CODE_ACTION, stringMap);
    }

    /**
     * Each event runs super first and then the callback stored by this instance's request.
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
