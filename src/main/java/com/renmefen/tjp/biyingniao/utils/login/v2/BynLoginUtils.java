/*
 * Sends login, logout and password-reset requests, each built as a form and passed with a BynLogin
 * path to the base class's postDataTaskByJson. The public methods are thin wrappers that fill
 * fixed arguments into private builders. Each builder replaces an empty area code with "+86",
 * stores the callback and then posts. The overridden result hooks run the base handling and
 * forward to the stored callback, so a request method must run on the instance before any result
 * arrives.
 */
package com.renmefen.tjp.biyingniao.utils.login.v2;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Login, logout and password reset. Each getInstance call gives a new instance, so each caller
 * gets its own results.
 */
public class BynLoginUtils extends BynBaseApiUtils {

    /**
     * Created only on the first getInstance call to hold that context; callers always receive a
     * new instance.
     */
    private static BynLoginUtils instance;
    /**
     * Overwritten by each request method; every result hook forwards to the one set last.
     */
    private BynHttpCallback callback;

    private BynLoginUtils(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynLoginUtils getInstance(Context context){
        if (instance == null) {
            instance = new BynLoginUtils(context);
        }
        // Example: getInstance(a) and then getInstance(b) both build with context a.
        return new BynLoginUtils(instance.context);
    }

    /**
     * ============================== action == （登出接口）
     */
    // 登出接口
    public synchronized void outLogin(String openId, BynHttpCallback callback){
        // Only the id is supplied; the other six fields are empty strings, and the builder turns
        // the empty area code into "+86".
        this.outLogin(openId, "", "", "", "", "", "", callback);
    }
    // 登出接口
    private synchronized void outLogin(String open_id, String area_code, String phone, String password, String validate_code, String recommend_code, String parent_uids, BynHttpCallback callback){
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the default.
        if(TextUtils.isEmpty(area_code)){
            area_code = "+86";
        }
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Every field is added even when empty, so the body always carries all seven keys.
        formBuilder.add("id", open_id);
        formBuilder.add("area_code", area_code);
        formBuilder.add("phone", phone);
        formBuilder.add("password", password);
        formBuilder.add("validate_code", validate_code);
        formBuilder.add("recommend_code", recommend_code);
        formBuilder.add("parent_uids", parent_uids);
        postDataTaskByJson(BynLogin.OUT_LOGIN_ACTION, formBuilder);
    }

    /**
     * ============================== action == （手机号登录接口：密码或验证码）
     */
    public synchronized void phoneLoginByPassword(String phone, String password, BynHttpCallback callback){
        // Password login passes an empty area code and an empty validate code, so only area_code
        // "+86", phone and password are sent.
        phoneLogin("", phone, "", password, callback);
    }
    public synchronized void phoneLoginByValidateCode(String area_code, String phone, String validate_code, BynHttpCallback callback){
        // Code login passes an empty password, and the builder leaves that field out.
        phoneLogin(area_code, phone, validate_code, "", callback);
    }
    private synchronized void phoneLogin(String area_code, String phone, String validate_code, String password, BynHttpCallback callback){
        if(TextUtils.isEmpty(area_code)){
            area_code = "+86";
        }
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("area_code", area_code);
        formBuilder.add("phone", phone);
        // Empty credentials are left out rather than sent; if both are empty, only area_code and
        // phone go out.
        if(!TextUtils.isEmpty(password)) {
            formBuilder.add("password", password);
        }
        if(!TextUtils.isEmpty(validate_code)) {
            formBuilder.add("validate_code", validate_code);
        }
        postDataTaskByJson(BynLogin.LOGIN_ACTION, formBuilder);
    }

    /**
     * ============================== action == （忘记验证密码接口）
     */
    public synchronized void forgetPassword(String area_code, String phone, String validate_code, String new_password, BynHttpCallback callback){
        // Passes every argument unchanged to the private builder.
        forgetPasswordCode(area_code, phone, validate_code, new_password, callback);
    }
    private synchronized void forgetPasswordCode(String area_code, String phone, String validate_code, String new_password, BynHttpCallback callback){
        if(TextUtils.isEmpty(area_code)){
            area_code = "+86";
        }
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("area_code", area_code);
        formBuilder.add("phone", phone);
        formBuilder.add("validate_code", validate_code);
        // The new password is sent both as password and as password_confirmation, so the two
        // always match.
        formBuilder.add("password", new_password);
        formBuilder.add("password_confirmation", new_password);
        postDataTaskByJson(BynLogin.FORGET_PASSWORD_ACTION, formBuilder);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Each hook calls the base class first and then forwards the same arguments to the
        // callback stored by the last request method.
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
