/*
 * Action names that YzLoginUtils sends with its login and logout requests.
 */
package com.renmefen.tjp.yunzhong.utils.login;

/**
 * 客户端登录类
 */
public class YzLogin {
    /**
     * WeChat, token and phone login all post to this action with different form fields.
     */
    public static final String LOGIN_ACTION = "member.login.index";
    public static final String LOGOUT_ACTION = "member.logout.index";
}
