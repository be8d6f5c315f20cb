/*
 * Describes one bottom menu entry from the decoration config. It holds a name, a url used by H5
 * menus, network icons for the selected and default states, and a title color for each state.
 * icon_index picks the menu type.
 */
package com.renmefen.tjp.decoration.model.menu;

/**
 * 装修页面配置的一个底部菜单：图标为网络图片，图标序号决定菜单类型
 */
public class DecorateBottomMenuModel {

    //菜单名称
    private String name;
    //图标序号，对应 TabMenuModel 的菜单类型
    private int icon_index;
    //链接（H5 菜单）
    private String url;
    //选中图标
    private String select_image_url;
    //默认图标
    private String default_image_url;
    //默认标题颜色
    private String default_title_color;
    //选中标题颜色
    private String select_title_color;

    public String getName() {
        return name;
    }

    public int getIcon_index() {
        return icon_index;
    }

    public String getUrl() {
        return url;
    }

    public String getSelect_image_url() {
        return select_image_url;
    }

    public String getDefault_image_url() {
        return default_image_url;
    }

    public String getDefault_title_color() {
        return default_title_color;
    }

    public String getSelect_title_color() {
        return select_title_color;
    }
}
