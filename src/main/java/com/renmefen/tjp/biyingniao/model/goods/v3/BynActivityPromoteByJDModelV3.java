/*
 * Two read-only link strings. The field names must match the camel-case JSON keys exactly,
 * including the capital URL, or they stay null.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 京东活动推广链接(v3 /api/v3/goods/activity_promote，activity_type=3)，键名为驼峰。
 */
public class BynActivityPromoteByJDModelV3 {

    //推广链接
    private String clickURL;
    //推广短链接
    private String shortURL;

    public String getClickURL() {
        return clickURL;
    }

    public String getShortURL() {
        return shortURL;
    }
}
