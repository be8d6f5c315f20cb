/*
 * Read-only academy column with no setters, so values come only from parsing. id is 0 when absent.
 */
package com.renmefen.tjp.kuailian.model;

/**
 * 一个商学院栏目，点击后以 "0" id、"1" 标题打开它的文章列表
 */
public class CollegeModel {

    //商学院id，文章列表（commerce-academy.get-content）按它取
    private int id;
    //标题
    private String title;
    //图标
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
