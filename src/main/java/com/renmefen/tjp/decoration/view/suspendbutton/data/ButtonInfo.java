/*
 * Plain bean for one button of the suspend menu, filled by Jackson through its setters. Every
 * field is a reference type, so a key missing from the data leaves that field null rather than
 * empty.
 */
package com.renmefen.tjp.decoration.view.suspendbutton.data;

import com.renmefen.tjp.decoration.view.base.TargetAppData;

/**
 * 悬浮按钮中的一个按钮。is_minApp 决定点击动作："1" H5，"2" 小程序，"3" 拨打电话，"6" app 页面。
 * 由 Jackson 按存取方法名转换，getIs_minApp 对应 is_minApp。
 */
public class ButtonInfo {

    //按钮图片
    private String image;
    //点击类型
    private String is_minApp;
    //H5 链接
    private String h5_link;
    //电话
    private String phone;
    //小程序原始id
    private String gh_id;
    //小程序页面路径
    private String minApp_link;
    //app 页面
    private TargetAppData app_data;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The click type stays a string, so callers must compare it with string values such as "1",
     * never with the number 1; a missing key gives null.
     */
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
     * app_data is converted as a nested object into TargetAppData; a missing key leaves it null.
     */
    public TargetAppData getApp_data() {
        return app_data;
    }

    public void setApp_data(TargetAppData app_data) {
        this.app_data = app_data;
    }
}
