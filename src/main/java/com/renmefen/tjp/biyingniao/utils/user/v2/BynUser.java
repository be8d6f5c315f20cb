package com.renmefen.tjp.biyingniao.utils.user.v2;

/**
 * 必应鸟原生接口
 */
public class BynUser {

    //检查淘宝授权状态接口
    public static final String CHECK_TB_OAUTH_ACTION = "/api/user/is_tb_oauth";
    //用户收藏的商品列表
    public static final String USER_COLLECTS_ACTION = "/api/user/collects";
    //用户信息
    public static final String USER_INFO_ACTION = "/api/user/info";
    //用户邀请海报
    public static final String USER_INVITE_POSTER = "/api/user/invite_poster";
    //用户报告
    public static final String USER_REPORT_ACTION = "/api/user/report";

}
