/*
 * One page of video comments; getData is null if the list was never set.
 */
package com.renmefen.tjp.yunzhong.model.video;

import java.util.List;

/**
 * 视频评论列表（video-share comment.comment-list）的一页
 */
public class YzVideoCommentData {

    //评论
    private List<YzVideoCommentModel> data;

    public List<YzVideoCommentModel> getData() {
        return data;
    }
}
