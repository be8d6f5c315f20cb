/*
 * Stores the login token, a user model, a recommend code, two cached home-page strings and a
 * show-code flag in the private preferences file BynSpPublic.SP_NAME. getInstance shares one
 * object. Each setter writes one key through the same editor and commits it at once, and each
 * getter reads straight from the preferences. setUserModel saves the model as Gson JSON and also
 * copies its recommend code.
 */
package com.renmefen.tjp.biyingniao.sp.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.model.user.v2.BynUserModel;

public class BynSpImp {
        private SharedPreferences sp;
        /**
         * One editor is reused by every setter; commit writes synchronously and its boolean result
         * is not checked.
         */
        private SharedPreferences.Editor editor;
        private static BynSpImp instance;
        private Gson gson;

        private BynSpImp(Context context) {
            this.sp = context.getSharedPreferences(BynSpPublic.SP_NAME, Context.MODE_PRIVATE);
            this.editor = sp.edit();
            this.gson = new Gson();
        }

        /**
         * Synchronized so two threads cannot each create an object; only the first caller's
         * context is used.
         */
        public static synchronized BynSpImp getInstance(Context context) {
            if (instance == null) {
                instance = new BynSpImp(context);
            }
            return instance;
        }

        /**
         * The recommend code, index strings and show-code flag stay as they are, because
         * setUserModel(null) skips the recommend-code copy.
         */
        public void init() {
            this.setToken("");
            this.setUserModel(null);
        }

        public String getToken() {
            return sp.getString(BynSpPublic.TOKEN, "");
        }

        public void setToken(String data) {
            editor.putString(BynSpPublic.TOKEN, data);
            editor.commit();
        }

        /**
         * A missing or empty entry gives null; a model saved as null is stored as the text null,
         * which Gson reads back as null.
         */
        public BynUserModel getUserModel() {
            if (TextUtils.isEmpty(sp.getString(BynSpPublic.USER_MODEL, ""))) {
                return null;
            } else {
                return gson.fromJson(sp.getString(BynSpPublic.USER_MODEL, ""), BynUserModel.class);
            }
        }

        public void setUserModel(BynUserModel data) {
            editor.putString(BynSpPublic.USER_MODEL, gson.toJson(data));
            editor.commit();
            // An empty code on the new model keeps the recommend code stored before.
            if (data != null && !TextUtils.isEmpty(data.getRecommend_code())) {
                setRecommendCode(data.getRecommend_code());
            }
        }

        public String getRecommendCode() {
            return sp.getString(BynSpPublic.RECOMMEND_CODE, "");
        }

        public void setRecommendCode(String data) {
            editor.putString(BynSpPublic.RECOMMEND_CODE, data);
            editor.commit();
        }


        public String getIndexData() {
            return sp.getString(BynSpPublic.INDEX_DATA, "");
        }

        public void setIndexData(String data) {
            editor.putString(BynSpPublic.INDEX_DATA, data);
            editor.commit();
        }

        public String getIndexGoods() {
            return sp.getString(BynSpPublic.INDEX_GOODS, "");
        }

        public void setIndexGoods(String data) {
            editor.putString(BynSpPublic.INDEX_GOODS, data);
            editor.commit();
        }

        public boolean isShowCode() {
            // Defaults to true until setShowCode has stored a value.
            return sp.getBoolean(BynSpPublic.SHOW_CODE, true);
        }

        public void setShowCode(boolean data) {
            editor.putBoolean(BynSpPublic.SHOW_CODE, data);
            editor.commit();
        }
    }
