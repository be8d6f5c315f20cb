/*
 * Read-only basic-info item: a label, a field key, an int required flag and a boolean show flag.
 */
package com.renmefen.tjp.yunzhong.model.register.registerbasicinfo;

/**
 * 注册页的基础信息项（姓名、性别、生日、地址）
 */
public class RegisterBasicInfo {

    //显示名称
    private String name;
    //字段名
    private String field;
    //是否必填，1 必填
    private int must;
    //是否显示
    private boolean show;

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public int getMust() {
        return must;
    }

    /**
     * The boolean getter uses the is prefix; show defaults to false when absent.
     */
    public boolean isShow() {
        return show;
    }
}
