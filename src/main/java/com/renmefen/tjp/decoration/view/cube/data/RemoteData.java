/*
 * Holds the image cube block's settings: a background colour string and a list of LinkData images,
 * read and written only through the getters and setters.
 */
package com.renmefen.tjp.decoration.view.cube.data;

import com.renmefen.tjp.decoration.view.base.LinkData;
import java.util.List;

/**
 * 图片魔方(U_cube)：背景色和一行等宽的正方形图片。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //图片
    private List<LinkData> list;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    /**
     * Returns null until setList is called, since the field has no empty default.
     */
    public List<LinkData> getList() {
        return list;
    }

    public void setList(List<LinkData> list) {
        this.list = list;
    }
}
