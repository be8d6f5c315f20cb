/*
 * Mapped by Jackson from the U_blank component's remote data. CPSBlankView converts height from dp
 * to pixels. An absent height stays 0.
 */
package com.renmefen.tjp.decoration.view.blank.data;

/**
 * 辅助空白(U_blank)：背景色和高度(dp)。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //高度(dp)
    private int height;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
