package com.renmefen.tjp.yunzhong.model.register;

/**
 * 自定义表单的一项：type 为表单类型（danxingwenben 单行文本、duoxingwenben 多行文本、danxuankuang 单选、
 * duoxuankuang 多选、xialakuang 下拉、riqi 日期、chengshi 城市、tupian 图片），data 为该项设置
 */
public class YzRegisterFormModel {

    private String type;
    private FormType data;

    public String getType() {
        return type;
    }

    public FormType getData() {
        return data;
    }
}
