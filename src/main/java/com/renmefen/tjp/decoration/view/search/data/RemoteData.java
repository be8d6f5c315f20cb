/*
 * Holds the search bar block settings read by CPSSearchView: the background colour, the hint text
 * shown in the bar and that text's colour, all as raw strings with no defaults or checks.
 */
package com.renmefen.tjp.decoration.view.search.data;

/**
 * 搜索框(U_cpsappsearch)：背景色、提示文字和文字颜色。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //提示文字
    private String search_title;
    //文字颜色
    private String font_color;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getSearch_title() {
        return search_title;
    }

    public void setSearch_title(String search_title) {
        this.search_title = search_title;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
