package com.renmefen.tjp.decoration.view.base;

/**
 * 打开 app 页面的参数：H5 的 toAPPUrlAndroid 用 Gson 解析，悬浮按钮的 app_data 用 Jackson 转换。
 * target_type、target、title 依次作为 "0"、"1"、"2" 交给 TargetActivity。
 */
public class TargetAppData {

    //标题
    private String title;
    //跳转类型
    private int target_type;
    //是否需要登录，1 需要
    private int need_login;
    //跳转参数
    private Object target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
}
