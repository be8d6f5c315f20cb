/*
 * Holds the slideshow block settings read by CPSSlideshowView: the background colour, the pager
 * height in dp, and the slides in display order, each a LinkData with an image and a link.
 */
package com.renmefen.tjp.decoration.view.slideshow.data;

import com.renmefen.tjp.decoration.view.base.LinkData;
import java.util.List;

/**
 * 幻灯片(U_slideshow)：背景色、高度(dp)和轮播的图片。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //高度(dp)
    private int height;
    //图片
    private List<LinkData> list;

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

    public List<LinkData> getList() {
        return list;
    }

    public void setList(List<LinkData> list) {
        this.list = list;
    }
}
