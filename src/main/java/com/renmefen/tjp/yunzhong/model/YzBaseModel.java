package com.renmefen.tjp.yunzhong.model;

/**
 * Yz envelope filled by YzBaseApiUtils.fromJsonGetData: result 1 means success, data holds the
 * raw JSON text of the data key.
 */
public class YzBaseModel {

    public int result;
    //返回信息
    public String msg;
    //具体返回过来的数据
    public String data;

    @Override
    public String toString() {
        return "YzBaseModel{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
