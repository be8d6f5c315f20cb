package com.renmefen.tjp.decoration.model;

/**
 * 装修页面的一个组件。component_key 选择组件（U_goods、U_notice、U_suspendbutton 等），
 * remote_data 原样交给组件，由组件用 Jackson 转成自己的 RemoteData。
 */
public class DecorationModel {

    //组件类型
    private String component_key;
    //组件数据
    private Object remote_data;

    public String getComponent_key() {
        return component_key;
    }

    public Object getRemote_data() {
        return remote_data;
    }
}
