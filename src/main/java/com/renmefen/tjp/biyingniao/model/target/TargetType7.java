/*
 * Single id string with a setter for bean-based conversion. If the source lacks id, the field
 * stays null rather than the conversion failing.
 */
package com.renmefen.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 跳转类型 7：专辑商品，id 为专辑ID。作为参数 "1" 传给 TargetAlbumGoodsFragment。
 * 读取方用默认的 ObjectMapper 转换，跳转参数里的其它键在这里忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType7 implements Serializable {

    //专辑ID
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
