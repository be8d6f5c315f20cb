/*
 * Page settings holder: a top colour and its on flag, plus two separate bottom-menu lists, one of
 * CPS menus and one of decoration menus, chosen by type.
 */
package com.renmefen.tjp.yunzhong.model.cps;

import com.renmefen.tjp.decoration.model.menu.DecorateBottomMenuModel;

import java.util.List;

/**
 * 页面配置（getPageSetting），由 YzThemeUtils 从 SP 读出：顶部色调与底部菜单。
 * 存有装修菜单时 YzThemeUtils 自行创建本对象，type 设为 2 并填入装修菜单。
 */
public class YzCpsPageSettingModel {

    //底部菜单类型：1 cps 菜单，2 装修菜单
    private int type;
    //顶部色调
    private String top_color;
    //是否开启顶部色调，1 开启
    private int top_color_open_state;
    //cps 菜单
    private List<YzCpsMenuModel> menus;
    //装修菜单
    private List<DecorateBottomMenuModel> decorateBottomMenuModels;

    public int getType() {
        return type;
    }

    /**
     * Only type and the decoration list have setters, so code can switch an instance to the
     * decoration menu without touching the CPS fields.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTop_color() {
        return top_color;
    }

    /**
     * The open flag is an int; a missing key reads as 0.
     */
    public int getTop_color_open_state() {
        return top_color_open_state;
    }

    public List<YzCpsMenuModel> getMenus() {
        return menus;
    }

    public List<DecorateBottomMenuModel> getDecorateBottomMenuModels() {
        return decorateBottomMenuModels;
    }

    public void setDecorateBottomMenuModels(List<DecorateBottomMenuModel> decorateBottomMenuModels) {
        this.decorateBottomMenuModels = decorateBottomMenuModels;
    }
}
