/*
 * Holds one page of articles. getData returns null when the parsed page had no list.
 */
package com.renmefen.tjp.kuailian.model;

import java.util.List;

/**
 * 商学院文章列表（commerce-academy.get-content）的一页
 */
public class EssayData {

    //文章
    private List<EssayModel> data;

    public List<EssayModel> getData() {
        return data;
    }
}
