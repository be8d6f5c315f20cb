/*
 * Read-only comment row with the commenter's nickname and the text content.
 */
package com.renmefen.tjp.yunzhong.model.video;

/**
 * 一条视频评论
 */
public class YzVideoCommentModel {

    //评论会员昵称
    private String nickname;
    //内容
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
