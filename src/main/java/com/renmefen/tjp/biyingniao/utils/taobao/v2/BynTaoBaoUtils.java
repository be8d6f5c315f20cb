/*
 * Requests a Taobao promotion link for an item. promoteUrl records the caller's callback,
 * assembles item_id together with pid and rid read from string resources, and posts them as JSON
 * through the inherited postDataTaskByJson. The overrides let the base class handle each response
 * event first and then pass the same arguments to the recorded callback.
 */
package com.renmefen.tjp.biyingniao.utils.taobao.v2;

import android.content.Context;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

public class BynTaoBaoUtils extends BynBaseApiUtils {

    /**
     * Each promoteUrl call replaces this value. The overrides call it without a null check, so a
     * null callback fails when a response event arrives.
     */
    private BynHttpCallback callback;

    private static BynTaoBaoUtils instance;

    private BynTaoBaoUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynTaoBaoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoUtils(context);
        }
        return new BynTaoBaoUtils(instance.context);
    }

    public synchronized void promoteUrl(String item_id, BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", item_id);
        // pid and rid are read from app resources through the context, which the constructor sets.
        // Only item_id comes from the caller, and it is put into the map unchanged.
        params.put("pid", context.getResources().getString(R.string.taobao_pid));
        params.put("rid", context.getResources().getString(R.string.taobao_rid));
        postDataTaskByJson(BynTaoBao.PROMOTE_URL_ACTION, params);
    }

    @Override
    protected void onSuccessCallback(String data) {
        super.onSuccessCallback(data);
        callback.onSuccessCallback(data);
    }

    @Override
    protected void onSuccessCallback(String data, BynBaseModel model) {
        super.onSuccessCallback(data, model);
        callback.onSuccessCallback(data, model);
    }

    @Override
    protected void onFailureCallback(int errorCode, String errorMsg) {
        super.onFailureCallback(errorCode, errorMsg);
        callback.onFailureCallback(errorCode, errorMsg);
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
