/*
 * Read-only bottom-menu entry: a name, an icon index, a link, colour strings for the default and
 * selected states, and an int tint flag.
 */
package com.renmefen.tjp.yunzhong.model.cps;

/**
 * 页面配置（getPageSetting）中的一个底部菜单：图标序号对应 TabMenuModel 的内置图标与菜单类型
 */
public class YzCpsMenuModel {

    private String name;
    private int icon_index;
    private String url;
    /**
     * Colours stay as strings; parsing them, and handling a malformed value, is left to the
     * caller.
     */
    private String default_title_color;
    private String select_title_color;
    /**
     * Top and bottom colours come in pairs per state, so the selected state and the default state
     * each have a top value and a bottom value.
     */
    private String select_top_color;
    private String select_bottom_color;
    private String default_top_color;
    private String default_bottom_color;
    private int is_tint;

    public String getName() {
        return name;
    }

    public int getIcon_index() {
        return icon_index;
    }

    public String getUrl() {
        return url;
    }

    public String getDefault_title_color() {
        return default_title_color;
    }

    public String getSelect_title_color() {
        return select_title_color;
    }

    public String getSelect_top_color() {
        return select_top_color;
    }

    public String getSelect_bottom_color() {
        return select_bottom_color;
    }

    public String getDefault_top_color() {
        return default_top_color;
    }

    public String getDefault_bottom_color() {
        return default_bottom_color;
    }

    public int getIs_tint() {
        return is_tint;
    }
}
