/*
 * Paths for the login, logout and password-reset requests that BynLoginUtils sends with
 * postDataTaskByJson.
 */
package com.renmefen.tjp.biyingniao.utils.login.v2;

public class BynLogin {

    // 登录接口
    public static final String LOGIN_ACTION = "/api/user/login";
    // 退出登录
    public static final String OUT_LOGIN_ACTION = "/api/user/out_login";
    // 忘记密码接口
    public static final String FORGET_PASSWORD_ACTION = "/api/user/forget_pwd";

}
