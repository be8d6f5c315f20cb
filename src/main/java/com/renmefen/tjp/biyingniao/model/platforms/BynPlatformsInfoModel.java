/*
 * Holds one link string, which is null when the response lacks click_url.
 */
package com.renmefen.tjp.biyingniao.model.platforms;

/**
 * 生活权益平台推广链接(v3 /api/v3/popularize/cps)。
 */
public class BynPlatformsInfoModel {

    //推广链接
    private String click_url;

    public String getClick_url() {
        return click_url;
    }
}
