/*
 * One keyword as a read-only string, null if title is missing.
 */
package com.renmefen.tjp.biyingniao.model.search;

/**
 * 一个热搜词。
 */
public class BynSearchHotWordsModel {

    //关键词
    private String title;

    public String getTitle() {
        return title;
    }
}
