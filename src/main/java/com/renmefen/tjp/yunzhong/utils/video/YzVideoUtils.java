/*
 * Sends the video-share requests and routes their results back to the caller. Each public request
 * method stores the caller's callback in the instance field and builds a form body that starts
 * with the saved token under yz_token. It then adds the action's own fields and posts the form
 * under a YzVideo action name via postDataTaskByJson. The inherited result hooks are overridden so
 * the base class handling runs first and the same arguments are then passed on to the stored
 * callback. The field holds only one callback, so use one instance per request, which getInstance
 * provides.
 */
package com.renmefen.tjp.yunzhong.utils.video;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzBaseApiUtils;

import okhttp3.FormBody;

/**
 * Builds form bodies for the video-share actions. It hands every result to the callback of the
 * request made on the instance.
 */
public class YzVideoUtils extends YzBaseApiUtils {

    /**
     * Only a holder for the first Context; getInstance reads its context and never returns this
     * object itself.
     */
    private static YzVideoUtils instance;
    /**
     * The callback of the request made on this instance. The overrides below report to it.
     */
    private YzHttpCallback callback;

    private YzVideoUtils(Context context) {
        super(context);
        // context is the inherited field that getInstance reads back from the kept instance.
        this.context = context;
    }

    /**
     * The context from the first call is kept. Each call returns a new instance with it, so each
     * request keeps its own callback.
     */
    public static YzVideoUtils getInstance(Context context) {
        if (null == instance) {
            instance = new YzVideoUtils(context);
        }
        // Example: getInstance(a) then getInstance(b) returns two distinct objects, both built on
        // a; b is not used.
        return new YzVideoUtils(instance.context);
    }

    public synchronized void getVideoList(int page, String keyword, YzHttpCallback yzHttpCallback) {
        // Set before posting, because the overrides below read this field when the results come
        // back.
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        // The token is read at call time, so a token changed between requests is picked up by the
        // next one.
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("page", String.valueOf(page));

        // A null or empty keyword leaves the search field out of the form; page always goes as its
        // decimal text, e.g. 3 becomes "3".
        if (!TextUtils.isEmpty(keyword)) {
            fb.add("search", keyword);
        }

        postDataTaskByJson(YzVideo.VIDEO_LIST_ACTION, fb);
    }

    public synchronized void videoLike(int videoGoodsId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("video_goods_id", String.valueOf(videoGoodsId));
        postDataTaskByJson(YzVideo.VIDEO_LIKE_ACTION, fb);
    }

    public synchronized void  videoMemberFollow(int memberId, int followType, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("member_id", String.valueOf(memberId));
        fb.add("follow_type", String.valueOf(followType));
        postDataTaskByJson(YzVideo.VIDEO_FOLLOW_ACTION, fb);
    }

    public synchronized void videoBaseSet(YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        postDataTaskByJson(YzVideo.VIDEO_BASE_SET_ACTION, fb);
    }

    public synchronized void videoCommentList(int page, int videoId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("page", String.valueOf(page));
        fb.add("video_id", String.valueOf(videoId));
        postDataTaskByJson(YzVideo.VIDEO_COMMENT_LIST_ACTION, fb);
    }

    public synchronized void videoReplysCommentList(int page, int commentId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("page", String.valueOf(page));
        fb.add("comment_id", String.valueOf(commentId));
        postDataTaskByJson(YzVideo.VIDEO_REPLYS_COMMENT_LIST_ACTION, fb);
    }

    public synchronized void videoCreateComment(int videoId, String content, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        // content is added as given, with no blank check unlike keyword in getVideoList; a null
        // here makes the OkHttp add call throw before anything is posted.
        fb.add("content", content);
        fb.add("video_id", String.valueOf(videoId));
        postDataTaskByJson(YzVideo.VIDEO_CREATE_COMMENT_ACTION, fb);
    }

    public synchronized void videoReplyComment(int commentId, String content, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("content", content);
        fb.add("comment_id", String.valueOf(commentId));
        postDataTaskByJson(YzVideo.VIDEO_REPLY_COMMENT_ACTION, fb);
    }

    public synchronized void videoCommentLike(int commentId, YzHttpCallback yzHttpCallback) {
        callback = yzHttpCallback;
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("yz_token", yzSpImp.getToken());
        fb.add("comment_id", String.valueOf(commentId));
        postDataTaskByJson(YzVideo.VIDEO_COMMENT_LIKE_ACTION, fb);
    }

    /**
     * Each override runs the base handling first, then forwards the same arguments to callback;
     * they need a request method to have set it on this instance.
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
