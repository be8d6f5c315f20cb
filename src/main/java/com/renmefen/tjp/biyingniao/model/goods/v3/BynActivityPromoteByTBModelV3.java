/*
 * Two read-only link strings matching snake_case keys. The JD variant uses clickURL and shortURL
 * instead, so the two responses need separate classes.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 淘宝活动推广链接(v3 /api/v3/goods/activity_promote，activity_type=1)。
 */
public class BynActivityPromoteByTBModelV3 {

    //推广链接
    private String click_url;
    //推广短链接
    private String short_click_url;

    public String getClick_url() {
        return click_url;
    }

    public String getShort_click_url() {
        return short_click_url;
    }
}
