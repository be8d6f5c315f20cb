/*
 * Holds the today's-recommend block settings: the background, title icon and title colours, the
 * title text, a layout code and the products wrapped in AppData. All values are plain strings
 * passed through as received. Colour parsing and the meaning of sort_style are left to the view
 * that reads them; this class only stores them.
 */
package com.renmefen.tjp.decoration.view.recommend.data;

/**
 * 今日推荐组件的设置与商品，由 Jackson 从组件的 remote_data 转换。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //标题图标颜色
    private String icon_color;
    //标题颜色
    private String title_color;
    //标题
    private String title_text;
    //排列样式，"1" 列表，其他网格
    private String sort_style;
    //商品
    private AppData app_data;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getSort_style() {
        return sort_style;
    }

    public void setSort_style(String sort_style) {
        this.sort_style = sort_style;
    }

    /**
     * May be null; readers need to check it and its inner list before use.
     */
    public AppData getApp_data() {
        return app_data;
    }

    public void setApp_data(AppData app_data) {
        this.app_data = app_data;
    }
}
