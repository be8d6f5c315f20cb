/*
 * Holds the endpoint paths that BynRegisterUtils posts to for phone registration and SMS code
 * requests.
 */
package com.renmefen.tjp.biyingniao.utils.register;

public class BynRegister {

    /**
     * 用户注册
     */
     public static final String REGISTER_ACTION = "/api/user/register";

    /**
     * 获取短信验证码
     */
    public static final String VALIDATE_CODE_ACTION = "/api/user/get_validate_code";

}
