/*
 * Issues user-account requests: invite poster, Taobao authorization check, promotion link,
 * profile, collected goods and report. They use the paths in BynUser plus one literal path. Form
 * requests go through getDataTask, and the promotion request is posted as JSON through
 * postDataTaskByJson. Each request method stores the caller's callback before it starts its task.
 * Each of the five overrides runs the base handling and then forwards the same arguments to that
 * stored callback, so one object carries a single callback at a time.
 */
package com.renmefen.tjp.biyingniao.utils.user.v2;

import android.content.Context;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v2.BynBaseApiUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class BynUserUtils extends BynBaseApiUtils {

    /**
     * Each request method overwrites this, so only the latest caller's callback receives events. A
     * null value would fail in the overrides, which do not check it.
     */
    private BynHttpCallback callback;

    private static BynUserUtils instance;

    private BynUserUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static BynUserUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BynUserUtils(context);
        }
        return new BynUserUtils(instance.context);
    }

    /**
     * 获取邀请赚钱海报
     *
     * @param callback HTTP请求回调
     */
    public synchronized void getInvitePoster(BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // An empty form is sent; the action path alone selects the poster.
        getDataTask(BynUser.USER_INVITE_POSTER, builder);
    }

    /**
     * 检查登录态
     *
     * @param callback HTTP请求回调
     */
    public synchronized void checkLogin(BynHttpCallback callback) {
        // Delegates with check fixed at 0, which is sent as the string "0". The nested
        // synchronized call reenters the lock this thread already holds.
        checkTbOauth(0, callback);
    }

    /**
     * 检查授权状态
     *
     * @param check    检查登录状态
     * @param callback HTTP请求回调
     */
    public synchronized void checkTbOauth(int check, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // check is converted as given, so 1 becomes "1". No range is enforced here.
        builder.add("check", String.valueOf(check));
        getDataTask(BynUser.CHECK_TB_OAUTH_ACTION, builder);
    }

    public synchronized void promoteUrl(String item_id, BynHttpCallback callback) {
        this.callback = callback;
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("item_id", item_id);
        requestData.put("pid", context.getResources().getString(R.string.taobao_pid));
        requestData.put("rid", context.getResources().getString(R.string.taobao_rid));
        // The path is a literal equal to BynTaoBao.PROMOTE_URL_ACTION. The body carries the same
        // item_id, pid and rid fields as BynTaoBaoUtils.promoteUrl, with pid and rid read from
        // resources through the inherited context.
        postDataTaskByJson("/api/goods/item_promote", requestData);
    }

    /**
     * 获取用户信息接口
     *
     * @param callback HTTP请求回调
     */
    public synchronized void getUserInfo(BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        getDataTask(BynUser.USER_INFO_ACTION, builder);
    }

    //用户收藏商品
    public synchronized void getUserCollects(int currPage, BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // mall_id is always 1 and page_size is always 20. Only the page varies, so currPage 3
        // sends page "3", and no bound is checked.
        builder.add("mall_id", String.valueOf(1));
        builder.add("page", String.valueOf(currPage));
        builder.add("page_size", String.valueOf(20));
        getDataTask(BynUser.USER_COLLECTS_ACTION, builder);
    }

    //获取用户报告
    public synchronized void getUserReport(BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder builder = new FormBody.Builder();
        // Like the poster and profile requests, this sends an empty form.
        getDataTask(BynUser.USER_REPORT_ACTION, builder);
    }

    @Override
    protected void onSuccessCallback(String data) {
        // Base handling runs first, then the stored callback gets the same data; all five
        // overrides follow this order.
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
