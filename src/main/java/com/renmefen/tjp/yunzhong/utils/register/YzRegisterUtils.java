package com.renmefen.tjp.yunzhong.utils.register;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 客户端注册接口封装
 */
public class YzRegisterUtils extends YzBaseApiUtils {
    /**
     * Only the first Context passed to getInstance is kept; each call returns a new instance with
     * it.
     */
    private static YzRegisterUtils instance;
    /**
     * Holds the listener of the request made on this instance. Each request method sets it before
     * sending.
     */
    private YzHttpCallback callback;

    private YzRegisterUtils(Context context) {
        super(context);
        this.context = context;
    }

    public static YzRegisterUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzRegisterUtils(context);
        }
        return new YzRegisterUtils(instance.context);
    }

    /**
     * 手机号注册
     * 如果没有邀请码可以填""
     *
     * @param phone      手机号
     * @param code       验证码
     * @param inviteCode 邀请码
     * @param callback   接口返回结果
     */
    public synchronized void phoneRegister(String phone, String code, String inviteCode, YzHttpCallback callback) {
        // The private overload takes inviteCode before code, so the argument order differs from
        // this public signature.
        phoneRegister("", phone, inviteCode, code, callback);
    }

    /**
     * 手机号注册
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback 接口返回结果
     */
    public synchronized void phoneRegister(String phone, String code, YzHttpCallback callback) {
        // With no invite code, an empty string is sent as invite_code.
        phoneRegister("", phone, "", code, callback);
    }

    /**
     * 手机号注册
     *
     * @param areaCode   地区码
     * @param phone      手机号
     * @param inviteCode 邀请码
     * @param code       验证码
     * @param callback   接口返回结果
     */
    private synchronized void phoneRegister(String areaCode, String phone, String inviteCode,
                                            String code, YzHttpCallback callback) {
        String area = TextUtils.isEmpty(areaCode) ? "+86" : areaCode;
        this.callback = callback;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("area_code", area);
        builder.add("mobile", phone);
        // Null is mapped to "", so invite_code is always present, and OkHttp's FormBody never
        // receives a null value for it.
        builder.add("invite_code", TextUtils.isEmpty(inviteCode) ? "" : inviteCode);
        builder.add("code", code);

        postDataTaskByJson(YzRegister.REGISTER_ACTION, builder);
    }

    /**
     * 手机号注册
     *
     * @param areaCode 地区码
     * @param callback 接口返回结果
     */
    public synchronized void phoneRegister(String areaCode, Map<String, Object> params, YzHttpCallback callback) {
        // params must be a mutable map, because register writes area_code into the caller's map.
        register(areaCode, params, callback);
    }

    /**
     * 注册
     *
     * @param areaCode 地区码
     * @param params   接口参数
     * @param callback 接口返回结果
     */
    private synchronized void register(String areaCode, Map<String, Object> params, YzHttpCallback callback) {
        // Any area_code already in params is overwritten. A null or empty areaCode becomes +86.
        params.put("area_code", TextUtils.isEmpty(areaCode) ? "+86" : areaCode);
        this.callback = callback;
        postDataTaskByJson(YzRegister.REGISTER_ACTION, params);
    }

    /**
     * 获取忘记密码验证码
     *
     * @param phone    手机号
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByForgetPassword(String phone, YzHttpCallback callback) {
        getPhoneValidateCodeByForgetPassword("", phone, callback);
    }

    /**
     * 获取忘记密码验证码
     *
     * @param areaCode 地区码
     * @param phone    手机号
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByForgetPassword(String areaCode, String phone, YzHttpCallback callback) {
        // sms_type 3 requests the forgot-password code, and no captcha or key is sent.
        getPhoneValidateCode(TextUtils.isEmpty(areaCode) ? "+86" : areaCode, phone, "", "", 3, callback);
    }

    /**
     * 获取登录验证码
     *
     * @param phone    手机号
     * @param captcha  图形验证码
     * @param key      校验键值
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByLogin(String phone, String captcha, String key, YzHttpCallback callback) {
        getPhoneValidateCodeByLogin("", phone, captcha, key, callback);
    }

    /**
     * 获取登录验证码
     *
     * @param phone    手机号
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByLogin(String phone, YzHttpCallback callback) {
        getPhoneValidateCodeByLogin("", phone, "", "", callback);
    }

    /**
     * 获取登录验证码
     *
     * @param areaCode 地区码
     * @param phone    手机号
     * @param captcha  图形验证码
     * @param key      校验键值
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByLogin(String areaCode, String phone,
                                                         String captcha, String key, YzHttpCallback callback) {
        // sms_type 2 requests the login code. captcha and key are passed through and dropped later
        // if empty.
        getPhoneValidateCode(TextUtils.isEmpty(areaCode) ? "+86" : areaCode, phone, captcha, key, 2, callback);
    }

    /**
     * 获取注册验证码
     *
     * @param phone    手机号
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByRegister(String phone, YzHttpCallback callback) {
        getPhoneValidateCodeByRegister("", phone, callback);
    }

    /**
     * 获取注册验证码
     *
     * @param areaCode 地区码
     * @param phone    手机号
     * @param callback 接口返回结果
     */
    public synchronized void getPhoneValidateCodeByRegister(String areaCode, String phone, YzHttpCallback callback) {
        // sms_type 1 requests the register code.
        getPhoneValidateCode(TextUtils.isEmpty(areaCode) ? "+86" : areaCode, phone, "", "", 1, callback);
    }

    /**
     * 获取手机验证码
     *
     * @param areaCode 地区码
     * @param phone    手机号
     * @param captcha  图形验证码
     * @param key      校验键值
     * @param smsType  短信类型 1.注册2.登录3.找回密码
     * @param callback 接口返回结果
     */
    private synchronized void getPhoneValidateCode(String areaCode, String phone,
                                                   String captcha, String key, int smsType, YzHttpCallback callback) {
        this.callback = callback;

        Map<String, Object> map = new HashMap<>();
        // Every caller has already defaulted areaCode, so it is used as given.
        map.put("area_code", areaCode);
        map.put("mobile", phone);
        map.put("sms_type", smsType);

        // captcha and key are optional and added only when non-empty, so the short overloads send
        // neither.
        if (!TextUtils.isEmpty(captcha))
            map.put("captcha", captcha);
        if (!TextUtils.isEmpty(key))
            map.put("key", key);

        postDataTaskByJson(YzRegister.VALIDATE_CODE_ACTION, map);
    }

    /**
     * 验证码找回密码
     */
    public synchronized void forgetPasswordByCode(String phone, String code, String password, YzHttpCallback callback) {
        forgetPasswordByCode("", phone, code, password, callback);
    }

    /**
     * 忘记密码
     */
    private synchronized void forgetPasswordByCode(String areaCode, String phone, String code,
                                                   String password, YzHttpCallback callback) {
        this.callback = callback;
        String area = TextUtils.isEmpty(areaCode) ? "+86" : areaCode;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("areaCode", area);
        builder.add("mobile", phone);
        builder.add("password", password);
        // The same password fills both fields, so the two values sent always match.
        builder.add("confirm_password", password);
        builder.add("code", code);

        postDataTask(YzRegister.FORGET_PASSWORD_ACTION, builder);
    }

    /**
     * 获取注册选项
     *
     * @param callback 接口返回结果
     */
    public synchronized void initOption(YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        postDataTask(YzRegister.REGISTER_OPTION_ACTION, builder);
    }

    /**
     * 获取注册页面单页
     *
     * @param callback 接口返回结果
     */
    public synchronized void yzRegisterPage(YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("base_info", "1");
        getDataTask(YzRegister.REGISTER_PAGE_ACTION, builder);
    }

    /**
     * 获取省列表
     *
     * @param callback 接口返回结果
     */
    public synchronized void yzRegisterProvinces(YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        getDataTask(YzRegister.REGISTER_PROVINCES_ACTION, builder);
    }

    /**
     * 获取市列表
     *
     * @param id       父级id
     * @param callback 接口返回结果
     */
    public synchronized void yzRegisterCity(int id, YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // For cities the id is a province id, and for areas below it is a city id.
        builder.add("parent_id", String.valueOf(id));
        getDataTask(YzRegister.REGISTER_CITY_ACTION, builder);
    }

    /**
     * 获取区列表
     *
     * @param id       父级id
     * @param callback 接口返回结果
     */
    public synchronized void yzRegisterArea(int id, YzHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("parent_id", String.valueOf(id));
        getDataTask(YzRegister.REGISTER_AREA_ACTION, builder);
    }

    /**
     * 注册客户端diy-form通用接口
     *
     * @param params diyForm序列化后的Map
     */
    public synchronized void yzRegisterDiyForm(Map<String, Object> params, YzHttpCallback callback) {
        this.callback = callback;
        postDataTaskByJson(YzRegister.REGISTER_DIY_FORM_ACTION, params);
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
