/*
 * Mapped by Jackson from the U_button component's remote data. row_num stays 0 when absent, and
 * CPSButtonsView treats that as five per row. A missing list stays null and is replaced by an
 * empty one there. Each LinkData carries one button's image, text and link.
 */
package com.renmefen.tjp.decoration.view.buttons.data;

import com.renmefen.tjp.decoration.view.base.LinkData;
import java.util.List;

/**
 * 按钮组(U_button)：背景色、文字颜色、每行个数和按钮列表。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //文字颜色
    private String font_color;
    //每行个数
    private int row_num;
    //按钮
    private List<LinkData> list;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getRow_num() {
        return row_num;
    }

    public void setRow_num(int row_num) {
        this.row_num = row_num;
    }

    public List<LinkData> getList() {
        return list;
    }

    public void setList(List<LinkData> list) {
        this.list = list;
    }
}
