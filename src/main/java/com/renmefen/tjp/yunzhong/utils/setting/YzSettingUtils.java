package com.renmefen.tjp.yunzhong.utils.setting;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * Request helper. Each getInstance call gives a new instance, so the callback of each request
 * receives its own responses.
 */
public class YzSettingUtils  extends YzBaseApiUtils {
    private static  YzSettingUtils instance;
    private   YzHttpCallback  callback;
    private YzSettingUtils(Context context) {
        super(context);
        this.context =  context;
    }


    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static YzSettingUtils getInstance(Context context) {
        if (instance==null){
            instance =  new YzSettingUtils(context);
        }
        return new YzSettingUtils(instance.context);
    }

    /**
     * With isNewInstance true, the kept instance, and with it the kept Context, is replaced by one
     * on the given Context.
     */
    public static YzSettingUtils getInstance(Context context,boolean isNewInstance) {
        if (!isNewInstance){
            instance =  getInstance(context);
        }else {
            instance = new YzSettingUtils(context);
        }

        return instance;
    }



    /**
     * 获取app 配置
     */
    public synchronized void getCpsSetting( final YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzSetting.CPS_SETTING_ACTION,builder);
    }


    /**
     * 获取app版本自更新
     */
    public synchronized void getCpsAppVersion( String apkName, int versionCode, final YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("apk_name",apkName);
        // The version is sent as a decimal string, e.g. 12 becomes "12".
        builder.add("version_code",String.valueOf(versionCode));
        postDataTaskByJson(YzSetting.CPS_APP_VERSION,builder);
    }


    /**
     *  获取新底部menu
     */
    public synchronized void getCpsPageSetting(YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        postDataTaskByJson(YzSetting.CPS_PAGE_SETTING_ACTION,builder);
    }


    @Override
    protected void onSuccessCallback(String data) {
        super.onSuccessCallback(data);
        // Base handling runs first, then the result is forwarded to the callback this instance's
        // request set.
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
