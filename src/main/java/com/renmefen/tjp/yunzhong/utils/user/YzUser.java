package com.renmefen.tjp.yunzhong.utils.user;

/**
 * 用户模块相关api
 */
public class YzUser {

    //用户信息
    public static final String USER_INFO_ACTION =  "plugin.aggregation-cps.api.member.index";
    //用户信息base
    public static final String USER_INFO_BASE_ACTION = "plugin.aggregation-cps.api.member.memberInfo";
    //获取个人中心報表
    public static final String USER_REPORT_ACTION = "plugin.aggregation-cps.api.member.dividend";
    //获取用户海报
    public static final String USER_POSTER_ACTION =  "plugin.aggregation-cps.api.poster";
    //用户协议
    public static final String USER_AGREEMENT_ACTION = "plugin.aggregation-cps.api.page-setting.getPageText";
    //注册信鸽推送的token 可不用 注重渠道 注册后该token=====对应的user
    public static final String USER_XG_PUSH_TOKEN_ACTION = "plugin.xinge-app.frontend.member.login";

    // 注销设置
    public static final String USER_CANCELLATION_SET_ACTION = "member.cancel.getSet";
    // 注销
    public static final String USER_CANCELLATION_ACTION = "member.cancel.index";
    // 取消注销
    public static final String USER_UN_CANCELLATION_ACTION = "member.cancel.cancel";

    //发送验证码

    public static final String USER_SEND_CODE_ACTION = "member.register.sendCodeV2";
    //获取验证码
    public static final String CAPTCHA_ACTION = "home-page.getCaptcha";

    // 检验短信验证码
    public static final String CHECK_CODE_ACTION = "member.register.checkCode";


}
