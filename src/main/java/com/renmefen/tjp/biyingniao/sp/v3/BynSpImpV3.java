/*
 * Stores the token, a BynUserModelV3, a recommend code, two cached home-page strings and an
 * is_oauth_pdd flag in its own private preferences file, BynSpPublicV3.SP_NAME, so nothing here is
 * shared with BynSpImp. getInstance shares one object. Setters write through one editor and commit
 * at once, and getters read straight from the preferences, so a value is visible right after its
 * setter returns.
 */
package com.renmefen.tjp.biyingniao.sp.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.model.user.v3.BynUserModelV3;

/**
 * Byn数据的ＳＰ管理
 */
public class BynSpImpV3 {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static BynSpImpV3 instance;
    private Gson gson;

    private BynSpImpV3(Context context) {
        this.sp = context.getSharedPreferences(BynSpPublicV3.SP_NAME, Context.MODE_PRIVATE);
        this.editor = sp.edit();
        this.gson = new Gson();
    }

    /**
     * Synchronized lazy creation; later calls ignore their context and return the first object.
     */
    public static synchronized BynSpImpV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynSpImpV3(context);
        }
        return instance;
    }

    /**
     * The recommend code and cached index strings survive a reset.
     */
    public void init() {
        this.setToken("");
        this.setUserModel(null);
        this.setOauthPdd(false);
    }

    public String getToken() {
        return sp.getString(BynSpPublicV3.TOKEN, "");
    }

    public void setToken(String data) {
        editor.putString(BynSpPublicV3.TOKEN, data);
        editor.commit();
    }

    /**
     * Empty or missing entry gives null; a saved null model is the text null, which Gson also
     * reads back as null.
     */
    public BynUserModelV3 getUserModel() {
        if (TextUtils.isEmpty(sp.getString(BynSpPublicV3.USER_MODEL, ""))) {
            return null;
        } else {
            return gson.fromJson(sp.getString(BynSpPublicV3.USER_MODEL, ""), BynUserModelV3.class);
        }
    }

    public void setUserModel(BynUserModelV3 data) {
        editor.putString(BynSpPublicV3.USER_MODEL, gson.toJson(data));
        editor.commit();
        // A new model without a code leaves the earlier recommend code in place.
        if (data != null && !TextUtils.isEmpty(data.getRecommend_code())) {
            setRecommendCode(data.getRecommend_code());
        }
    }

    public String getRecommendCode() {
        return sp.getString(BynSpPublicV3.RECOMMEND_CODE, "");
    }

    public void setRecommendCode(String data) {
        editor.putString(BynSpPublicV3.RECOMMEND_CODE, data);
        editor.commit();
    }

    public String getIndexData() {
        return sp.getString(BynSpPublicV3.INDEX_DATA, "");
    }

    public void setIndexData(String data) {
        editor.putString(BynSpPublicV3.INDEX_DATA, data);
        editor.commit();
    }

    public String getIndexGoods() {
        return sp.getString(BynSpPublicV3.INDEX_GOODS, "");
    }

    public void setIndexGoods(String data) {
        editor.putString(BynSpPublicV3.INDEX_GOODS, data);
        editor.commit();
    }

    public boolean isOauthPdd() {
        // False until setOauthPdd stores true.
        return sp.getBoolean(BynSpPublicV3.IS_OAUTH_PDD, false);
    }

    public void setOauthPdd(boolean data) {
        editor.putBoolean(BynSpPublicV3.IS_OAUTH_PDD, data);
        editor.commit();
    }

}
