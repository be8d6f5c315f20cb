/*
 * Sends the user-module requests: each request method stores its callback, fills a form with fixed
 * and caller-supplied fields, usually including the token from yzSpImp, and hands it with an
 * action string from YzUser to one of the base class task methods. The base class reports results
 * through the protected hooks at the end, which run the inherited handling and then forward to the
 * stored callback. getInstance keeps one static instance only to hold the first Context and
 * returns a fresh object on every call, so callbacks of separate requests do not overwrite each
 * other.
 */
package com.renmefen.tjp.yunzhong.utils.user;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * User requests. Each getInstance call gives a new instance, so each request keeps its own
 * callback.
 */
public class YzUserUtils extends YzBaseApiUtils {
    /**
     * Serves only as the holder of the first Context; getInstance never returns this object
     * itself.
     */
    private static YzUserUtils instance;
    /**
     * Callback of the latest request on this instance; each request method replaces it, so after a
     * second request on the same object the hooks forward only to the second callback.
     */
    private   YzHttpCallback  callback;

    private YzUserUtils(Context context) {
        super(context);
        // Sets the inherited context field again after the base constructor; getInstance reads it
        // from the static instance.
        this.context = context;
    }


    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static YzUserUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzUserUtils(context);
        }
        // A Context passed on later calls is ignored: a first call with A and a later call with B
        // both give instances built on A.
        return new YzUserUtils(instance.context);
    }


    /**
     * Token-only request sent through postDataTaskByJson; getUserInfoBase, getUserReport and
     * getUserPoster follow the same pattern with their own action strings.
     */
    public synchronized void getUserInfo(YzHttpCallback callback  ){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzUser.USER_INFO_ACTION,builder);
    }

    public synchronized void getUserInfoBase(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzUser.USER_INFO_BASE_ACTION,builder);
    }


    public synchronized void getUserReport(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzUser.USER_REPORT_ACTION,builder);
    }


    public synchronized void getUserPoster(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzUser.USER_POSTER_ACTION,builder);
    }

    /**
     * 获取用户协议
     */
    public synchronized void getUserAgreement(YzHttpCallback callback){
        this.callback  = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        builder.add("text_type","1");//用户协议为1
        postDataTaskByJson(YzUser.USER_AGREEMENT_ACTION,builder);
    }

    /**
     * 获取私隐协议
     */
    public synchronized void getPrivacyAgreement(YzHttpCallback callback){
        this.callback  = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        builder.add("text_type","2");//私隐协议为2
        postDataTaskByJson(YzUser.USER_AGREEMENT_ACTION,builder);
    }

    /** 设置信鸽token,后台用其做唯一推送 */
    public synchronized void setXgPushToken(String token, YzHttpCallback callback) {
        // Sends the given push token and a fixed device_type of 0 alongside yz_token.
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        builder.add("token", token);
        builder.add("device_type", "0");
        postDataTaskByJson(YzUser.USER_XG_PUSH_TOKEN_ACTION,builder);
    }


    /*------------------------------------注销相关获取---------------------------------*/
    public synchronized void getCancellationSet(YzHttpCallback callback){
        // Unlike the requests above, this one uses postDataTask, and the two cancellation calls
        // below use getDataTask with the same kind of form.
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTask(YzUser.USER_CANCELLATION_SET_ACTION,builder);
    }

    public synchronized void cancellation(String mobile,YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        // A null or empty mobile leaves the field out instead of sending an empty value.
        if (!TextUtils.isEmpty(mobile)){
            builder.add("mobile",mobile);
        }
        getDataTask(YzUser.USER_CANCELLATION_ACTION,builder);
    }


    public synchronized void unCancellation( YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        getDataTask(YzUser.USER_UN_CANCELLATION_ACTION,builder);
    }

    /**
     * Shares the action, state and reset values with sendCodeV2Register; it differs by sending
     * sms_type 2 instead of 1 and never adding a key field.
     */
    public synchronized void sendCodeV2( String mobile,  String captcha,  YzHttpCallback callback){
        this.callback  = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("state","86");
        builder.add("mobile",mobile);
        builder.add("reset","1");
        builder.add("sms_type","2");
        builder.add("yz_token",yzSpImp.getToken());
        // TextUtils.isEmpty covers both null and empty, so captcha is sent only when it has text.
        if (!TextUtils.isEmpty(captcha)){
            builder.add("captcha",captcha);
        }
        getDataTask(YzUser.USER_SEND_CODE_ACTION,builder);
    }

    /**
     * 发送客户注册验证码
     */
    public synchronized void sendCodeV2Register( String mobile,  String captcha,String key,  YzHttpCallback callback){
        this.callback  = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("state","86");
        builder.add("mobile",mobile);
        builder.add("reset","1");
        builder.add("sms_type","1");
        builder.add("yz_token",yzSpImp.getToken());
        if (!TextUtils.isEmpty(captcha)){
            builder.add("captcha",captcha);
        }

        // key follows the same rule as captcha and is added only when non-empty.
        if (!TextUtils.isEmpty(key)){
            builder.add("key",key);
        }

        getDataTask(YzUser.USER_SEND_CODE_ACTION,builder);
    }

    /**
     * 获取图形验证码
     */
    public  synchronized void getCaptcha(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // The form stays empty, so this request carries no yz_token.
        postDataTask(YzUser.CAPTCHA_ACTION,builder);
    }

    /**
     * 检验短信验证码
     */
    public synchronized void checkCode(String mobile,String code,YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // Unlike most requests here, no yz_token is added; only the caller's mobile and code are
        // sent.
        builder.add("mobile",mobile);
        builder.add("code",code);
        postDataTask(YzUser.CHECK_CODE_ACTION,builder);
    }

    /**
     * Each hook runs the base handling first and then forwards to the stored callback, so it
     * relies on a request method having set callback before the base class calls it.
     */
    @Override
    protected void onSuccessCallback(String data) {
        super.onSuccessCallback(data);
        // Base handling runs first, then the result goes to the callback from this instance's
        // request.
        callback.onSuccessCallback(data);
    }

    @Override
    protected void onSuccessCallback(String jsonString, YzBaseModel baseModel) {
        super.onSuccessCallback(jsonString, baseModel);
        callback.onSuccessCallback(jsonString,baseModel);
    }

    @Override
    protected void onFailureCallback(int code,String msg) {
        super.onFailureCallback(code,msg);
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
        callback.onAuthorizationFailureCallback();
    }
}
