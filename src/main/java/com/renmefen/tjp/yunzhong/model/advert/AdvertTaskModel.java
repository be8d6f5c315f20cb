/*
 * Read-only advert task: an image URL plus a remark, filled only by reflection such as JSON
 * mapping.
 */
package com.renmefen.tjp.yunzhong.model.advert;

/**
 * 广告任务列表中的一项
 */
public class AdvertTaskModel {

    //广告图片
    private String img_url;
    //说明，"+" 之前的文字着色
    private String remark;

    public String getImg_url() {
        return img_url;
    }

    public String getRemark() {
        return remark;
    }
}
