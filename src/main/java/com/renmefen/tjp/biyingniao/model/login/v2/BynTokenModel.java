package com.renmefen.tjp.biyingniao.model.login.v2;

/**
 * 注册/登录(v2 /api/user/register)返回的 token。
 */
public class BynTokenModel {

    //登录 token
    private String token;

    public String getToken() {
        return token;
    }
}
