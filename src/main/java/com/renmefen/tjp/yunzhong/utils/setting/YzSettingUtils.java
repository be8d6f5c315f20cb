package com.renmefen.tjp.yunzhong.utils.setting;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * Singleton request helper. All requests share one callback field, so only the callback from the
 * most recent request receives responses.
 */
public class YzSettingUtils  extends YzBaseApiUtils {
    private static  YzSettingUtils instance;
    private   YzHttpCallback  callback;
    private YzSettingUtils(Context context) {
        super(context);
        this.context =  context;
    }


    /**
     * The first Context passed in is kept; later calls ignore their argument.
     */
    public static YzSettingUtils getInstance(Context context) {
        if (instance==null){
            instance =  new YzSettingUtils(context);
        }
        return instance;
    }

    /**
     * With isNewInstance true, the shared instance is replaced. Callers still holding the old
     * object keep using it.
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
        // Overwrites the callback of any request still in flight. synchronized covers only this
        // assignment and the dispatch, not the response.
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
        // Base handling runs first, then the result is forwarded to whichever callback was set
        // last.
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
