/*
 * Read-only settings for one custom form item: the submit key, label, required flag, option list,
 * area level, picture limit and a date default.
 */
package com.renmefen.tjp.yunzhong.model.register;

import java.util.List;

/**
 * 注册页自定义表单的一项（单行/多行文本、单选、多选、下拉、日期、城市、图片）
 */
public class FormType {

    //提交时的字段名
    private String tp_title;
    //显示名称
    private String tp_name;
    //是否必填，1 必填
    private int tp_must;
    //选项（单选、多选、下拉）
    private List<String> tp_text;
    //城市选择的层级
    private int tp_area;
    //图片最多张数
    private int tp_max;
    //日期默认值类型，2 使用 default_time
    private int default_time_type;
    //日期默认值
    private String default_time;

    public String getTp_title() {
        return tp_title;
    }

    public String getTp_name() {
        return tp_name;
    }

    public int getTp_must() {
        return tp_must;
    }

    /**
     * This is null if the data carries no options, so callers must check it before iterating.
     */
    public List<String> getTp_text() {
        return tp_text;
    }

    public int getTp_area() {
        return tp_area;
    }

    public int getTp_max() {
        return tp_max;
    }

    public int getDefault_time_type() {
        return default_time_type;
    }

    /**
     * Kept as text; parsing it into a date is up to the caller.
     */
    public String getDefault_time() {
        return default_time;
    }
}
