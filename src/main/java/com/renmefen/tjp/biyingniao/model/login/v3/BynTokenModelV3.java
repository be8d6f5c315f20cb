package com.renmefen.tjp.biyingniao.model.login.v3;

/**
 * 联合登录(v3 /api/v3/auth/union_login)返回的 token。
 */
public class BynTokenModelV3 {

    //登录 token
    private String token;

    public String getToken() {
        return token;
    }
}
