/*
 * Builds form bodies for the home-page and hot-goods requests and hands each one, with a path from
 * BynIndexV3, to the base class's getDataTask. A request method stores its callback before it
 * starts the task. The overridden result hooks run the base handling and then forward the same
 * arguments to that callback, so results depend on a request having been made on the same
 * instance. Unlike the home request, the hot-goods request is public with an explicit page size
 * and also sends activity_type.
 */
package com.renmefen.tjp.biyingniao.utils.index.v3;

import android.content.Context;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

public class BynIndexUtilsV3 extends BynBaseApiUtilsV3 {

    // 限时抢购
    public static final int FLASH_SALE_MODE = 1;

    /**
     * Created on the first getInstance call only to hold that context; it is never handed out.
     */
    private static BynIndexUtilsV3 instance;
    /**
     * Replaced by each request method; the result hooks forward to whichever callback was set
     * last.
     */
    private BynHttpCallback callback;

    private BynIndexUtilsV3(Context context){
        super(context);
        // getInstance reads this inherited field to build every later instance.
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynIndexUtilsV3 getInstance(Context context){
        if (instance == null) {
            instance = new BynIndexUtilsV3(context);
        }
        // Example: getInstance(a) and then getInstance(b) both yield instances built with a, since
        // b is ignored after the first call.
        return new BynIndexUtilsV3(instance.context);
    }

    /**
     * ============================== action == （获取首页接口）
     */
    // 获取首页接口
    public synchronized void getIndexHome(BynHttpCallback callback){
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // mode is sent as "1", the value of FLASH_SALE_MODE.
        formBuilder.add("mode", String.valueOf(FLASH_SALE_MODE));
        formBuilder.add("simple", "0");
        getDataTask(BynIndexV3.INDEX_HOME_ACTION, formBuilder);
    }

    // 获取首页热销接口，pageSize 为 0 时使用默认分页大小
    public synchronized void getIndexHotGoods(int page, int pageSize, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // activity_type is always the fixed string "1" for this request.
        formBuilder.add("activity_type", "1");
        formBuilder.add("page", String.valueOf(page));
        // Example: pageSize 0 sends page_size=20 and pageSize 50 sends 50; any other value,
        // negative included, is sent unchanged.
        formBuilder.add("page_size", pageSize == 0 ? String.valueOf(BynIndexV3.PAGE_SIZE) : String.valueOf(pageSize));
        getDataTask(BynIndexV3.INDEX_HOT_GOODS_ACTION, formBuilder);
    }
    public synchronized void getIndexHotGoods(int page, BynHttpCallback callback) {
        // Passing PAGE_SIZE explicitly gives the same page_size as passing 0 to the three-argument
        // form.
        getIndexHotGoods(page, BynIndexV3.PAGE_SIZE, callback);
    }

    @Override
    protected void onSuccessCallback(String response) {
        // Each hook runs the base class first and then forwards the same arguments to the stored
        // callback.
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
