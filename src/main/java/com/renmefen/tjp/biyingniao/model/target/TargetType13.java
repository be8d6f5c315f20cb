package com.renmefen.tjp.biyingniao.model.target;

import java.io.Serializable;

/**
 * 跳转类型 13：应用内入口。path 如 coupon_index、mall_index、v3-life_{id}、life_{code}。
 * TargetActivity 用 Jackson 从跳转参数转换得到。
 */
public class TargetType13 implements Serializable {

    //入口路径
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
