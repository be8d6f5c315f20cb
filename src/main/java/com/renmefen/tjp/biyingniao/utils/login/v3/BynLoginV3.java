/*
 * Holds the endpoint paths that BynLoginUtilsV3 posts to: the union login, the phone login and the
 * password reset.
 */
package com.renmefen.tjp.biyingniao.utils.login.v3;

public class BynLoginV3 {

    /**
     * 第三方登录
     */
    public static final String OUT_LOGIN_ACTION = "/api/v3/auth/union_login";

    /**
     * 登录接口
     */
    public static final String LOGIN_ACTION = "/api/user/login";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD_ACTION = "/api/user/forget_pwd";
}
