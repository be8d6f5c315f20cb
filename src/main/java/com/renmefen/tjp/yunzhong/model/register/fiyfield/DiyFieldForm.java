/*
 * Read-only custom registration field: a label, a submit key and an int flag form_open, which is 0
 * when absent.
 */
package com.renmefen.tjp.yunzhong.model.register.fiyfield;

/**
 * 注册页的自定义字段
 */
public class DiyFieldForm {

    //显示名称
    private String name;
    //提交时的字段名
    private String field;
    //是否必填，1 必填
    private int form_open;

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public int getForm_open() {
        return form_open;
    }
}
