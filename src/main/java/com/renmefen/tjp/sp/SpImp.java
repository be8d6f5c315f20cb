/*
 * Wraps one SharedPreferences file in a process-wide singleton, with typed getters and setters for
 * each key in SpPublic. One Editor is created in the constructor and reused by every setter. Each
 * setter writes and then commits synchronously, so the value is on disk when the call returns and
 * the caller's thread blocks until then. The user model is stored as Gson JSON and rebuilt on each
 * read.
 */
package com.renmefen.tjp.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.model.user.v3.BynUserModelV3;

/**
 * 应用数据的SP管理, 单例, 每个 setter 同步提交。
 */
public class SpImp {
    private SharedPreferences sp;
    /**
     * Shared by all setters. Each commit writes every change made through it since the last
     * commit.
     */
    private SharedPreferences.Editor editor;
    private static SpImp instance;
    private Gson gson;

    private SpImp(Context context) {
        this.sp = context.getSharedPreferences(SpPublic.SP_NAME, Context.MODE_PRIVATE);
        this.editor = sp.edit();
        this.gson = new Gson();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized SpImp getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an Activity.
            instance = new SpImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 退出登录时清空用户模型。隐私协议、版本号、推送 token 保留。
     */
    public void init() {
        // Stores the JSON text "null" rather than removing the key.
        this.setUserModel(null);
    }

    //------------------------------------------      已同意隐私协议     ------------------------------------------
    public boolean isPrivacyAgreed() {
        // Defaults to false, so a fresh install counts as not yet agreed.
        return sp.getBoolean(SpPublic.FIRST_LOGIN, false);
    }

    public void setPrivacyAgreed(boolean data) {
        editor.putBoolean(SpPublic.FIRST_LOGIN, data);
        editor.commit();
    }

    //------------------------------------------      版本号     ------------------------------------------
    public int getVersionCode() {
        // Returns 0 when nothing has been saved.
        return sp.getInt(SpPublic.VERSION_CODE, 0);
    }

    public void setVersionCode(int data) {
        editor.putInt(SpPublic.VERSION_CODE, data);
        editor.commit();
    }

    //------------------------------------------      新版本     ------------------------------------------
    public boolean isUpdateApp() {
        return sp.getBoolean(SpPublic.UPDATE_APP, false);
    }

    public void setUpdateApp(boolean data) {
        editor.putBoolean(SpPublic.UPDATE_APP, data);
        editor.commit();
    }

    public String getUpdateAppJson() {
        // Returns an empty string, not null, when the key is absent. The same holds for the other
        // string getters.
        return sp.getString(SpPublic.UPDATE_APP_JSON, "");
    }

    public void setUpdateAppJson(String data) {
        editor.putString(SpPublic.UPDATE_APP_JSON, data);
        editor.commit();
    }

    //------------------------------------------      信鸽推送 token     ------------------------------------------
    public String getXgPushToken() {
        return sp.getString(SpPublic.XG_PUSH_TOKEN, "");
    }

    public void setXgPushToken(String data) {
        editor.putString(SpPublic.XG_PUSH_TOKEN, data);
        editor.commit();
    }

    //------------------------------------------      剪贴板     ------------------------------------------
    public String getClipboardRecommend() {
        return sp.getString(SpPublic.CLIPBOARD_RECOMMEND, "");
    }

    public void setClipboardRecommend(String data) {
        editor.putString(SpPublic.CLIPBOARD_RECOMMEND, data);
        editor.commit();
    }

    //------------------------------------------      用户模型     ------------------------------------------
    /**
     * Returns null when nothing is stored. A stored "null" from setUserModel(null) also reads back
     * as null.
     */
    public BynUserModelV3 getUserModel() {
        // The empty check keeps Gson away from an empty string. Non-empty text is parsed fresh on
        // every call, so each caller gets a new object, and changes to it are not saved until
        // setUserModel.
        if (TextUtils.isEmpty(sp.getString(SpPublic.USER_MODEL, ""))) {
            return null;
        } else {
            return gson.fromJson(sp.getString(SpPublic.USER_MODEL, ""), BynUserModelV3.class);
        }
    }

    public void setUserModel(BynUserModelV3 data) {
        // The whole model is rewritten on each call. There is no partial update.
        editor.putString(SpPublic.USER_MODEL, gson.toJson(data));
        editor.commit();
    }
}
