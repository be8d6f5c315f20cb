/*
 * Builds form bodies for the home-page and hot-goods requests and hands each one, with a path from
 * BynIndex, to the base class's getDataTask. Each request method first stores its callback and
 * then starts the task. The five overridden result hooks run the base-class version and then
 * forward the same arguments to that stored callback. A result hook therefore relies on a request
 * method having run earlier on the same instance. getInstance records a context once and gives
 * each caller a fresh instance.
 */
package com.renmefen.tjp.biyingniao.utils.index;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import okhttp3.FormBody;

/**
 * Fetches home-page data. Each request stores its callback on its own instance, and the overrides
 * below forward base-class results to it.
 */
public class BynIndexUtils extends BynBaseApiUtils {

    // 限时抢购
    public static final int FLASH_SALE_MODE = 1;

    /**
     * Created on the first getInstance call only to hold that context; it is never returned to
     * callers.
     */
    private static BynIndexUtils instance;
    /**
     * Set by whichever request method ran last on this instance; every result hook forwards to it.
     */
    private BynHttpCallback callback;

    private BynIndexUtils(Context context){
        super(context);
        // The inherited context field is the one getInstance reads when it builds later instances.
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynIndexUtils getInstance(Context context){
        if (instance == null) {
            instance = new BynIndexUtils(context);
        }
        // Example: getInstance(a) and then getInstance(b) both build instances with context a,
        // because b is ignored once instance exists.
        return new BynIndexUtils(instance.context);
    }

    /**
     * ============================== action == （获取首页接口）
     */
    // 获取首页接口
    public synchronized void getIndexHome(BynHttpCallback callback){
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // FLASH_SALE_MODE is 1, so the form carries mode="1".
        formBuilder.add("mode", String.valueOf(FLASH_SALE_MODE));
        formBuilder.add("simple", "0");
        // The form goes to the base class with the home path, and results come back through the
        // overridden hooks below.
        getDataTask(BynIndex.INDEX_HOME_ACTION, formBuilder);
    }

    // 获取首页热销接口
    private synchronized void getIndexHotGoods(int page, int pageSize, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("page", String.valueOf(page));
        formBuilder.add("page_size", String.valueOf(pageSize));
        getDataTask(BynIndex.INDEX_HOT_GOODS_ACTION, formBuilder);
    }
    /**
     * Public entry point that fills in BynIndex.PAGE_SIZE, so page 3 sends page=3 and
     * page_size=20.
     */
    public synchronized void getIndexHotGoods(int page, BynHttpCallback callback) {
        getIndexHotGoods(page, BynIndex.PAGE_SIZE, callback);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Each hook runs the base-class handling first and then forwards the same arguments to the
        // stored callback.
        super.onSuccessCallback(response);
        callback.onSuccessCallback(response);
    }

    @Override
    protected void onSuccessCallback(String response, BynBaseModel model) {
        super.onSuccessCallback(response, model);
        callback.onSuccessCallback(response, model);
    }

    @Override
    protected void onFailureCallback(int code, String message) {
        super.onFailureCallback(code, message);
        callback.onFailureCallback(code, message);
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
