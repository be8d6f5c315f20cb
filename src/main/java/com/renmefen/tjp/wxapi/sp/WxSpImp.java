/*
 * Process-wide singleton around the private wx_data shared preferences, holding a login code and a
 * pay code as strings. The getters return an empty string when nothing is stored, and init resets
 * both codes to empty.
 */
package com.renmefen.tjp.wxapi.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class WxSpImp {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Gson gson;

    private static WxSpImp instance;

    private WxSpImp(Context activity) {
        sp = activity.getSharedPreferences(WxSpPublic.SP_NAME, Context.MODE_PRIVATE);
        // One editor is reused for every write; commit saves synchronously and blocks the calling
        // thread until the write finishes.
        editor = sp.edit();
        gson = new Gson();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized WxSpImp getInstance(Context activity) {
        if (instance == null) {
            instance = new WxSpImp(activity);
        }
        return instance;
    }

    public void init() {
        setCode("");
        setPayCode("");
    }

    //------------------------------------------      微信推送用户code     ------------------------------------------
    public String getCode() {
        return sp.getString(WxSpPublic.CODE, "");
    }

    public void setCode(String data) {
        editor.putString(WxSpPublic.CODE,data);
        editor.commit();
    }
    //------------------------------------------      微信支付code     ------------------------------------------
    public String getPayCode() {
        return sp.getString(WxSpPublic.PAY_CODE, "");
    }

    public void setPayCode(String data) {
        editor.putString(WxSpPublic.PAY_CODE,data);
        editor.commit();
    }

}
