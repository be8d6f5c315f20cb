/*
 * Holds the action names that YzVideoUtils posts through postDataTaskByJson, one per video-share
 * request. They cover video listing, liking and following, base settings, and comment listing,
 * creating, replying and liking. Each request method in YzVideoUtils picks one of these strings
 * and sends it with its form body.
 */
package com.renmefen.tjp.yunzhong.utils.video;

/**
 * Only static final string literals, so each is a compile-time constant inlined where it is used.
 */
public class YzVideo {
    //获取视频列表
    public static final String VIDEO_LIST_ACTION = "plugin.video-share.frontend.video.getList";
    //点赞
    public static final String VIDEO_LIKE_ACTION = "plugin.video-share.frontend.video.like";
    //编辑会员关注信息
    public static final String VIDEO_FOLLOW_ACTION = "plugin.video-share.frontend.video.editFollow";
    //获取基础配置
    public static final String VIDEO_BASE_SET_ACTION = "plugin.video-share.frontend.video.getBasicSet";
    //评论列表
    public static final String VIDEO_COMMENT_LIST_ACTION = "plugin.video-share.frontend.comment.comment-list";
    //回复列表
    public static final String VIDEO_REPLYS_COMMENT_LIST_ACTION = "plugin.video-share.frontend.comment.get-replys";
    //创建评论
    public static final String VIDEO_CREATE_COMMENT_ACTION = "plugin.video-share.frontend.comment.create-comment";
    //回复评论
    public static final String VIDEO_REPLY_COMMENT_ACTION = "plugin.video-share.frontend.comment.reply-comment";
    //点赞评论
    public static final String VIDEO_COMMENT_LIKE_ACTION = "plugin.video-share.frontend.comment.support";
}
