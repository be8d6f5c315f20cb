/*
 * One page of short videos; getData is null if the list was never set.
 */
package com.renmefen.tjp.yunzhong.model.video;

import java.util.List;

/**
 * 短视频列表（video-share video.getList）的一页
 */
public class YzVideoData {

    //视频
    private List<YzVideoModel> data;

    public List<YzVideoModel> getData() {
        return data;
    }
}
