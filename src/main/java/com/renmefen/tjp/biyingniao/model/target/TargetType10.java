package com.renmefen.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 跳转类型 10：淘宝物料商品，id 为物料ID。作为参数 "1" 传给 TargetTbGoodsMaterialFragment，
 * 那里再用 Jackson 转换读取。
 * 读取方用默认的 ObjectMapper 转换，跳转参数里的其它键在这里忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType10 implements Serializable {

    //物料ID
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
