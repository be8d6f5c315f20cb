/*
 * Read-only login result: the token and uid, a joint-login flag, commission ratio fields kept as
 * strings, and a download link.
 */
package com.renmefen.tjp.yunzhong.model.login;

/**
 * 登录（member.login.index）的结果：token 与分佣设置。is_bird 为 1 时再用 uid 做联合登录。
 */
public class YzTokenModel {

    //登录token
    private String token;
    //会员ID
    private String uid;
    //是否联合登录，1 是
    private int is_bird;
    //分佣比例
    private String ratio;
    //分佣类型
    private String ratio_type;
    //分佣名称
    private String ratio_name;
    //代理分佣比例
    private String agent_ratio;
    //App下载地址
    private String download_url;

    public String getToken() {
        return token;
    }

    /**
     * The uid is a string here, unlike the int ids in the other models, so callers pass it on as
     * text.
     */
    public String getUid() {
        return uid;
    }

    /**
     * This is an int flag; a missing key reads as 0.
     */
    public int getIs_bird() {
        return is_bird;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRatio_type() {
        return ratio_type;
    }

    public String getRatio_name() {
        return ratio_name;
    }

    public String getAgent_ratio() {
        return agent_ratio;
    }

    public String getDownload_url() {
        return download_url;
    }
}
