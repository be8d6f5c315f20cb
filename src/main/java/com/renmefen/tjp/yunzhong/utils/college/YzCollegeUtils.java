/*
 * Requests the course list and the content of a single course, relaying results to the caller's
 * YzHttpCallback. getInstance caches one object with the first context seen and returns a new
 * helper per call built on that context. Both request methods store the callback and post a form
 * with the token from yzSpImp. The base class then calls the overridden hooks, which run base
 * handling first and then forward.
 */
package com.renmefen.tjp.yunzhong.utils.college;

import android.content.Context;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * 商学院相关接口封装工具类
 */

public class YzCollegeUtils extends YzBaseApiUtils {
    private static YzCollegeUtils instance;
    /**
     * Holds only the callback of the latest request on this object; every hook forwards to
     * whatever is stored when it fires, so a request must be made before any hook runs.
     */
    private YzHttpCallback callback;

    private YzCollegeUtils(Context context){
        super(context);
        this.context = context;
    }

    public static YzCollegeUtils getInstance(Context context){
        if (instance == null) {
            instance = new YzCollegeUtils(context);
        }
        return new YzCollegeUtils(instance.context);
    }

    /**
     * 请求商学院列表
     */
    public synchronized void getCollegeList(int page, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        builder.add("page",String.valueOf(page));
        postDataTask(YzCollege.COLLEGE_LIST,builder);
    }

    /**
     * 获取商学院详情信息
     */
    public synchronized void getCollegeInfoById(int page, int id, YzHttpCallback callback){
        this.callback = callback;
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("yz_token",yzSpImp.getToken());
        // page is sent alongside id, both as decimal strings; for example page 2 and id 15 become
        // "2" and "15".
        builder.add("page",String.valueOf(page));
        builder.add("id",String.valueOf(id));
        postDataTask(YzCollege.COLLEGE_CONTENT,builder);
    }

    @Override
    protected void onSuccessCallback(String json) {
        super.onSuccessCallback(json);
        callback.onSuccessCallback(json);
    }

    @Override
    protected void onSuccessCallback(String json, YzBaseModel yzBaseModel) {
        super.onSuccessCallback(json, yzBaseModel);
        callback.onSuccessCallback(json, yzBaseModel);
    }

    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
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
