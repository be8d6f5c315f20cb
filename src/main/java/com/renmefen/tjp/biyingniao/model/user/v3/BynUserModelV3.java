package com.renmefen.tjp.biyingniao.model.user.v3;

/**
 * 用户信息(v3)，BynSpImpV3 以 JSON 保存。
 */
public class BynUserModelV3 {

    //用户ID
    private int id;
    //邀请码
    private String recommend_code;

    public int getId() {
        return id;
    }

    public String getRecommend_code() {
        return recommend_code;
    }
}
