/*
 * Requests a promotion link for an item typed by item_type. promoteUrl stores the caller's
 * callback and posts item_id, item_type, and the resource values pid and rid as JSON to the
 * /api/v3 path in BynTaoBaoV3. Each of the five overrides lets the base class act first and then
 * forwards the same arguments to the stored callback.
 */
package com.renmefen.tjp.biyingniao.utils.taobao.v3;

import android.content.Context;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import java.util.HashMap;
import java.util.Map;

public class BynTaoBaoUtilsV3 extends BynBaseApiUtilsV3 {

    /**
     * Holds only the callback from the latest promoteUrl call. It is dereferenced without a check
     * in every override, so it must be non-null.
     */
    private BynHttpCallback callback;

    private static BynTaoBaoUtilsV3 instance;

    private BynTaoBaoUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynTaoBaoUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynTaoBaoUtilsV3(context);
        }
        return new BynTaoBaoUtilsV3(instance.context);
    }

    public synchronized void promoteUrl(String item_id, String item_type, BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", item_id);
        // item_type is passed through unchanged next to item_id. pid and rid are read from
        // resources on each call, so a changed resource takes effect on the next request.
        params.put("item_type", item_type);
        params.put("pid", context.getResources().getString(R.string.taobao_pid));
        params.put("rid", context.getResources().getString(R.string.taobao_rid));
        // BynTaoBaoUtils sends the same fields without item_type to /api/goods/item_promote
        // instead.
        postDataTaskByJson(BynTaoBaoV3.PROMOTE_URL_ACTION, params);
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
