/*
 * Read-only fixed custom field: a label and an int required flag, which reads 0 when absent.
 */
package com.renmefen.tjp.yunzhong.model.register.fixedfiyfield;

/**
 * 注册页的固定自定义字段（提交为 custom_value）
 */
public class FixedDiyField {

    //显示名称
    private String name;
    //是否必填，1 必填
    private int must;

    public String getName() {
        return name;
    }

    public int getMust() {
        return must;
    }
}
