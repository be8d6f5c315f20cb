/*
 * Read-only region entry (id and name); without setters, only reflection such as JSON mapping
 * fills it.
 */
package com.renmefen.tjp.yunzhong.model.address;

/**
 * 省、市、区列表的一项（member.member.getProvincesList / getCitysByProvince / getAreasByCity）
 */
public class YzRegionModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
