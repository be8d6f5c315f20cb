package com.renmefen.tjp.biyingniao.model;

/**
 * 比应鸟接口的响应外壳。BynBaseApiUtils(V3).fromJsonGetData 按 code、msg(v3 为 message)、data
 * 三个键逐一填入; data 保留为原始 JSON 文本，由调用方再用 Gson 解析。
 */
public class BynBaseModel {

    //返回码，0 为成功
    public int code;
    //返回信息
    public String msg;
    //具体返回过来的数据
    public String data;

    @Override
    public String toString() {
        return "BynBaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
