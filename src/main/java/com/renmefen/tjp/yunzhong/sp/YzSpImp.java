/*
 * Keeps the app's sign-in, commission, decoration, page-setting and permission values in one
 * private preferences file. Each getter reads straight from the file with a fixed default, so a
 * key never written reads as "", 0, 1, -1 or false, depending on its type and key. All setters
 * share one editor made with the instance. The user model is stored as Gson JSON text and parsed
 * again on each getUserModel call, so each call returns a freshly built object.
 */
package com.renmefen.tjp.yunzhong.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;

/**
 * 芸众数据的SP管理, 单例, 每个 setter 同步提交。
 */
public class YzSpImp {
    private SharedPreferences sp;
    /**
     * Made once and reused by every setter. Each put is followed by its own commit, so no change
     * waits on a later setter.
     */
    private SharedPreferences.Editor editor;
    /**
     * Assigned only inside getInstance under the class lock, and never set back to null.
     */
    private static YzSpImp instance;
    /**
     * One Gson serves both directions of the user model.
     */
    private Gson gson;

    private YzSpImp(Context context) {
        // MODE_PRIVATE limits the file to this app's uid.
        this.sp = context.getSharedPreferences(YzSpPublic.SP_NAME, Context.MODE_PRIVATE);
        this.editor = sp.edit();
        this.gson = new Gson();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized YzSpImp getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the long-lived instance
            // holds no activity.
            instance = new YzSpImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 退出登录: 清空 token、用户模型、分佣设置和下载地址。页面设置、装修数据和权限记录保留。
     */
    public void init() {
        // Each setter commits on its own, so this is seven separate writes. A crash part way
        // through leaves the earlier ones on disk.
        this.setToken("");
        // Stores Gson's output for null under the key instead of removing the key.
        this.setUserModel(null);
        this.setRatio("");
        this.setRatioType("");
        this.setRatioName("");
        this.setAgentRatio("");
        this.setAppUrl("");
    }

    //------------------------------------------      登录     ------------------------------------------
    public String getToken() {
        // An empty token is how a signed-out state reads; AccountTest checks for it after logout
        // and after cancellation.
        return sp.getString(YzSpPublic.TOKEN, "");
    }

    public void setToken(String data) {
        editor.putString(YzSpPublic.TOKEN, data);
        // commit writes to storage before returning, so a read right after the setter already sees
        // the value.
        editor.commit();
    }

    /**
     * Returns null when nothing is stored. A stored "null" from setUserModel(null) also reads back
     * as null.
     */
    public YzUserModel getUserModel() {
        // A missing or empty value returns null before Gson is reached.
        if (TextUtils.isEmpty(sp.getString(YzSpPublic.USER_MODEL, ""))) {
            return null;
        } else {
            // The string is read a second time here. Text that is not valid JSON for YzUserModel
            // makes Gson throw JsonSyntaxException.
            return gson.fromJson(sp.getString(YzSpPublic.USER_MODEL, ""), YzUserModel.class);
        }
    }

    public void setUserModel(YzUserModel data) {
        // Replaces the whole stored model; there is no merging of fields with the previous value.
        editor.putString(YzSpPublic.USER_MODEL, gson.toJson(data));
        editor.commit();
    }

    public String getRatio() {
        return sp.getString(YzSpPublic.RATIO, "");
    }

    public void setRatio(String data) {
        editor.putString(YzSpPublic.RATIO, data);
        editor.commit();
    }

    public String getRatioType() {
        return sp.getString(YzSpPublic.RATIO_TYPE, "");
    }

    public void setRatioType(String data) {
        editor.putString(YzSpPublic.RATIO_TYPE, data);
        editor.commit();
    }

    public String getRatioName() {
        return sp.getString(YzSpPublic.RATIO_NAME, "");
    }

    public void setRatioName(String data) {
        editor.putString(YzSpPublic.RATIO_NAME, data);
        editor.commit();
    }

    public String getAgentRatio() {
        return sp.getString(YzSpPublic.AGENT_RATIO, "");
    }

    public void setAgentRatio(String data) {
        editor.putString(YzSpPublic.AGENT_RATIO, data);
        editor.commit();
    }

    public String getAppUrl() {
        return sp.getString(YzSpPublic.APP_URL, "");
    }

    public void setAppUrl(String data) {
        editor.putString(YzSpPublic.APP_URL, data);
        editor.commit();
    }

    //------------------------------------------      装修     ------------------------------------------
    public int getDecorateState() {
        // Reads 0 until set, which is not the decorated value 1 named in YzSpPublic.
        return sp.getInt(YzSpPublic.DECORATE_STATE, 0);
    }

    public void setDecorateState(int data) {
        editor.putInt(YzSpPublic.DECORATE_STATE, data);
        editor.commit();
    }

    public String getDecorateInfo() {
        return sp.getString(YzSpPublic.DECORATE_INFO, "");
    }

    public void setDecorateInfo(String data) {
        editor.putString(YzSpPublic.DECORATE_INFO, data);
        editor.commit();
    }

    public int getDecorateMenuType() {
        // Defaults to 1, unlike the other int keys, so a fresh install reads menu type 1 before
        // any setting arrives.
        return sp.getInt(YzSpPublic.DECORATE_MENU_TYPE, 1);
    }

    public void setDecorateMenuType(int data) {
        editor.putInt(YzSpPublic.DECORATE_MENU_TYPE, data);
        editor.commit();
    }

    public String getDecorateBottomMenu() {
        return sp.getString(YzSpPublic.DECORATE_BOTTOM_MENU, "");
    }

    public void setDecorateBottomMenu(String data) {
        editor.putString(YzSpPublic.DECORATE_BOTTOM_MENU, data);
        editor.commit();
    }

    //------------------------------------------      页面设置     ------------------------------------------
    public String getCpsMenu() {
        return sp.getString(YzSpPublic.CPS_MENU, "");
    }

    public void setCpsMenu(String data) {
        editor.putString(YzSpPublic.CPS_MENU, data);
        editor.commit();
    }

    public int getSearchDivType() {
        return sp.getInt(YzSpPublic.SEARCH_DIV_TYPE, 0);
    }

    public void setSearchDivType(int data) {
        editor.putInt(YzSpPublic.SEARCH_DIV_TYPE, data);
        editor.commit();
    }

    public int getAreaCode() {
        return sp.getInt(YzSpPublic.AREA_CODE, 0);
    }

    public void setAreaCode(int data) {
        editor.putInt(YzSpPublic.AREA_CODE, data);
        editor.commit();
    }

    public int getMemberCancelStatus() {
        // 0 by default. AccountTest shows 0 keeps the cancellation row GONE in settings and 1
        // makes it VISIBLE.
        return sp.getInt(YzSpPublic.MEMBER_CANCEL_STATUS, 0);
    }

    public void setMemberCancelStatus(int data) {
        editor.putInt(YzSpPublic.MEMBER_CANCEL_STATUS, data);
        editor.commit();
    }

    public int getHideH5Close() {
        return sp.getInt(YzSpPublic.HIDE_H5_CLOSE, 0);
    }

    public void setHideH5Close(int data) {
        editor.putInt(YzSpPublic.HIDE_H5_CLOSE, data);
        editor.commit();
    }

    //------------------------------------------      权限     ------------------------------------------
    public int getOrientation() {
        // Defaults to -1 so a never-stored state is told apart from any stored result code.
        return sp.getInt(YzSpPublic.ORIENTATION, -1);
    }

    public void setOrientation(int data) {
        editor.putInt(YzSpPublic.ORIENTATION, data);
        editor.commit();
    }

    public boolean getOrientationType() {
        return sp.getBoolean(YzSpPublic.ORIENTATION_TYPE, false);
    }

    public void setOrientationType(boolean data) {
        editor.putBoolean(YzSpPublic.ORIENTATION_TYPE, data);
        editor.commit();
    }

    public boolean getPermission() {
        // false until set; init leaves this key alone.
        return sp.getBoolean(YzSpPublic.PERMISSION, false);
    }

    public void setPermission(boolean data) {
        editor.putBoolean(YzSpPublic.PERMISSION, data);
        editor.commit();
    }
}
