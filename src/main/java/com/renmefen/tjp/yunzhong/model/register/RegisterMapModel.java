/*
 * Immutable pair of a key and an Object value; readers must cast value to the type the row stored.
 */
package com.renmefen.tjp.yunzhong.model.register;

/**
 * 注册表单一行提交的数据：字段名与值（字符串、字符串列表或 AddressModel）。
 * 没有数据的行返回空对象。
 */
public class RegisterMapModel {

    //字段名
    private String key;
    //值
    private Object value;

    /**
     * Leaves key and value null, so callers can test getKey for null to skip the row.
     */
    public RegisterMapModel() {
    }

    public RegisterMapModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
