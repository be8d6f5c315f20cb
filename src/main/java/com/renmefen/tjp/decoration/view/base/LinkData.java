/*
 * Data for one clickable item in a component: image and text for display, plus is_minApp to choose
 * which of the other fields matters. linkCallback reads only the fields for the matching code, so
 * the rest may stay null. Jackson fills the object through its setters.
 */
package com.renmefen.tjp.decoration.view.base;

/**
 * 装修组件里可点击的一项(按钮、魔方、图片、幻灯片)：图片、文字，以及 is_minApp 决定的链接
 * ("1" h5_link，"2" gh_id + minApp_link，"3" phone，"6" app_data)。由 Jackson 转换。
 */
public class LinkData {

    //图片
    private String image;
    //文字
    private String text;
    //链接类型
    private String is_minApp;
    //内部 H5 链接
    private String h5_link;
    //电话
    private String phone;
    //小程序原始ID
    private String gh_id;
    //小程序路径
    private String minApp_link;
    //app 页面
    private TargetAppData app_data;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIs_minApp() {
        return is_minApp;
    }

    public void setIs_minApp(String is_minApp) {
        this.is_minApp = is_minApp;
    }

    public String getH5_link() {
        return h5_link;
    }

    public void setH5_link(String h5_link) {
        this.h5_link = h5_link;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGh_id() {
        return gh_id;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }

    public String getMinApp_link() {
        return minApp_link;
    }

    public void setMinApp_link(String minApp_link) {
        this.minApp_link = minApp_link;
    }

    /**
     * Null unless the item links to an app page; linkCallback skips code "6" when it is null.
     */
    public TargetAppData getApp_data() {
        return app_data;
    }

    public void setApp_data(TargetAppData app_data) {
        this.app_data = app_data;
    }
}
