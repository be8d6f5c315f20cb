/*
 * Bean for the title settings, filled by Jackson through its setters. font_size becomes 0 when
 * absent, which CPSTitleView treats as keeping the layout's size; the strings and text_style stay
 * null.
 */
package com.renmefen.tjp.decoration.view.title.data;

import java.util.List;

/**
 * 标题(U_title)：背景色、文字、颜色、字号(sp)和样式。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //标题文字
    private String title_text;
    //文字颜色
    private String title_color;
    //字号(sp)
    private int font_size;
    //文字样式
    private List<String> text_style;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    /**
     * Handed whole to setBaseTypeface; its entries are not interpreted in this class.
     */
    public List<String> getText_style() {
        return text_style;
    }

    public void setText_style(List<String> text_style) {
        this.text_style = text_style;
    }
}
