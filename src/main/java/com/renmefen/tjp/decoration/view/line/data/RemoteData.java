/*
 * Holds the divider block settings read by CPSLineView: the background colour, the line colour and
 * the line thickness in dp.
 */
package com.renmefen.tjp.decoration.view.line.data;

/**
 * 辅助线(U_line)：背景色、线条颜色和线高(dp)。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //线条颜色
    private String line_color;
    //线高(dp)
    private int line_height;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getLine_color() {
        return line_color;
    }

    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    /**
     * An int, so a missing height reads as 0; CPSLineView converts it to pixels.
     */
    public int getLine_height() {
        return line_height;
    }

    public void setLine_height(int line_height) {
        this.line_height = line_height;
    }
}
