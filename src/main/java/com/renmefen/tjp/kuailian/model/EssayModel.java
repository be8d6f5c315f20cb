/*
 * Read-only article entry. title and url stay null when the parsed item lacks them.
 */
package com.renmefen.tjp.kuailian.model;

/**
 * 一篇文章，点击后以 "0" 地址、"1" 标题打开文章页
 */
public class EssayModel {

    //标题
    private String title;
    //文章地址
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
