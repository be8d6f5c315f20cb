/*
 * Result holder filled by WxBaseApiUtils: result 1 is treated as success, msg carries the message
 * and data carries the raw response text.
 */
package com.renmefen.tjp.wxapi.model;

public class WxBaseModel {

    public int result;
    //返回信息
    public String msg;
    //具体返回过来的数据
    public String data;

    @Override
    public String toString() {
        return "WxBaseModel{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
