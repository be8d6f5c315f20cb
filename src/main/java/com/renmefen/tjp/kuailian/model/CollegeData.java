/*
 * Holds one page of academy columns. getData returns null when the parsed page had no list.
 */
package com.renmefen.tjp.kuailian.model;

import java.util.List;

/**
 * 商学院列表（commerce-academy.index）的一页
 */
public class CollegeData {

    //商学院
    private List<CollegeModel> data;

    public List<CollegeModel> getData() {
        return data;
    }
}
