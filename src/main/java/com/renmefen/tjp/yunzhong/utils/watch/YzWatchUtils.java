/*
 * Sends the live-room requests and passes their results to the caller's callback. Every request
 * method stores the given callback, builds a form body with the saved token under yz_token plus
 * its own fields, and posts it under a YzWatch action name through postDataTaskByJson. The
 * overridden result hooks run the base class handling first and then forward the same arguments to
 * the stored callback. Since one field holds the callback, each request should use its own
 * instance, which both getInstance forms return.
 */
package com.renmefen.tjp.yunzhong.utils.watch;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * Works like YzVideoUtils but for live-room actions. Each getInstance call gives a new instance
 * with one callback field, which its request method sets.
 */
public class YzWatchUtils extends YzBaseApiUtils {

    /**
     * Keeps the first Context only; both getInstance overloads return new objects and never this
     * one.
     */
    private static YzWatchUtils instance;
    /**
     * The callback of the request made on this instance; every result reaching the overrides
     * below goes to it.
     */
    private YzHttpCallback callback;

    private YzWatchUtils(Context context) {
        super(context);
        // The inherited context field, which the one-argument getInstance copies from the kept
        // instance.
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static YzWatchUtils getInstance(Context context) {
        // Created on the first call; the Context passed to later calls is not used.
        if (null == instance) {
            instance = new YzWatchUtils(context);
        }
        return new YzWatchUtils(instance.context);
    }

    /**
     * With newInstance false this is getInstance(context). With true the new instance is made
     * on the given Context instead of the kept one.
     */
    public static YzWatchUtils getInstance(Context context, boolean newInstance) {
        // Example: getInstance(b, true) builds on b and leaves the kept instance alone, so a later
        // getInstance(c) still builds on the first Context; if none was kept yet, that later call
        // keeps c.
        if (!newInstance) {
            return getInstance(context);
        }

        return new YzWatchUtils(context);
    }


    public synchronized void getLiveList(int page, String keyword, YzHttpCallback yzHttpCallback) {
        // Assigned before the post so the overrides find it when results arrive.
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("page", String.valueOf(page));
        // The field is named keyword here, while the video list sends search; a null or empty
        // keyword is left out.
        if (!TextUtils.isEmpty(keyword)) {
            fb.add("keyword", keyword);
        }
        postDataTaskByJson(YzWatch.LIVE_LIST_ACTION, fb);
    }

    public synchronized void getWatchInfo(int id, String password, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("id", String.valueOf(id));
        // Passing null or an empty string sends no password field.
        if (!TextUtils.isEmpty(password)) {
            fb.add("password", password);
        }
        postDataTaskByJson(YzWatch.WATCH_INFO_ACTION, fb);
    }

    public synchronized void getWatchRewardListInfo(YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        postDataTaskByJson(YzWatch.WATCH_REWARD_LIST_ACTION, fb);
    }

    public synchronized void watchReward(int rewardType, int rewardId, int roomId, String money, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("reward_type", String.valueOf(rewardType));
        fb.add("reward_id", String.valueOf(rewardId));
        fb.add("room_id", String.valueOf(roomId));
        // money is sent as given under number, with no parsing or formatting, e.g. "10.00" is sent
        // as 10.00 exactly.
        fb.add("number", money);
        postDataTaskByJson(YzWatch.WATCH_REWARD_ACTION, fb);
    }

    /**
     * watchConcern and watchCancelConcern send the same member_id form and differ only in the
     * action name.
     */
    public synchronized void watchConcern(int memberId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("member_id", String.valueOf(memberId));
        postDataTaskByJson(YzWatch.WATCH_CONCERN_ACTION, fb);
    }

    public synchronized void watchCancelConcern(int memberId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("member_id", String.valueOf(memberId));
        postDataTaskByJson(YzWatch.WATCH_CANCEL_CONCERN_ACTION, fb);
    }

    /**
     * watchComeRoom and watchQuitRoom build identical room_id forms and differ only in the action
     * posted.
     */
    public synchronized void watchComeRoom(int roomId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("room_id", String.valueOf(roomId));
        postDataTaskByJson(YzWatch.WATCH_COME_ROOM_ACTION, fb);
    }

    public synchronized void watchQuitRoom(int roomId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("room_id", String.valueOf(roomId));
        postDataTaskByJson(YzWatch.WATCH_QUIT_ROOM_ACTION, fb);
    }

    /**
     * Sends the room id under id, the same field name getWatchInfo and getWatchRoomNotice use.
     */
    public synchronized void watchGoods(int id, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("id", String.valueOf(id));
        postDataTaskByJson(YzWatch.WATCH_LIVE_GOODS_ACTION, fb);
    }

    public synchronized void getWatchBanner(YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        postDataTaskByJson(YzWatch.WATCH_LIVE_BANNER_ACTION, fb);
    }

    public synchronized void getWatchRoomNotice(int id, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("id", String.valueOf(id));
        postDataTaskByJson(YzWatch.WATCH_LIVE_ROOM_NOTICE_ACTION, fb);
    }

    /**
     * id and envelopesId are both sent as decimal text, e.g. id 5 and envelopesId 12 give id=5 and
     * envelopes_id=12.
     */
    public synchronized void watchRoomReceiveEnvelopes(int id, int envelopesId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("id", String.valueOf(id));
        fb.add("envelopes_id", String.valueOf(envelopesId));
        postDataTaskByJson(YzWatch.WATCH_LIVE_RED_PACKET_ACTION, fb);
    }

    public synchronized void watchMemberActivity(int roomId, int activityId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("room_id", String.valueOf(roomId));
        fb.add("activity_id", String.valueOf(activityId));
        postDataTaskByJson(YzWatch.WATCH_LIVE_MEMBER_ACTIVITY, fb);
    }

    /**
     * Base handling runs before the stored callback in each override; callback is only set by a
     * request method, so results need one to have run on this instance first.
     */
    @Override
    protected void onSuccessCallback(String responseContent) {
        super.onSuccessCallback(responseContent);
        callback.onSuccessCallback(responseContent);
    }

    @Override
    protected void onSuccessCallback(String jsonString, YzBaseModel model) {
        super.onSuccessCallback(jsonString, model);
        callback.onSuccessCallback(jsonString, model);
    }

    @Override
    protected void onFailureCallback(int responseCode, String responseMessage) {
        super.onFailureCallback(responseCode, responseMessage);
        callback.onFailureCallback(responseCode, responseMessage);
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
