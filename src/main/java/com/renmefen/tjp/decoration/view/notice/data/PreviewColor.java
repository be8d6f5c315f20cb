/*
 * Describes a block background that is either a plain colour or an image, switched by the isColor
 * string; the class adds no logic beyond its getters and setters.
 */
package com.renmefen.tjp.decoration.view.notice.data;

/**
 * 公告组件的背景：isColor 为 "1" 时用纯色 color，否则显示背景图 image。
 * 由 Jackson 按存取方法名转换，getIsColor 对应 isColor。
 */
public class PreviewColor {

    //"1" 使用纯色
    private String isColor;
    //背景色
    private String color;
    //背景图
    private String image;

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
