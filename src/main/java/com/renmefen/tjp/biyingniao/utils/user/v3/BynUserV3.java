package com.renmefen.tjp.biyingniao.utils.user.v3;

/**
 * 必应鸟原生接口
 */
public class BynUserV3 {

    //检查淘宝授权状态接口
    public static final String CHECK_TB_OAUTH_ACTION = "/api/user/is_tb_oauth";
    //用户收藏的商品列表
    public static final String USER_COLLECTS_ACTION = "/api/user/collects";
    //用户信息
    public static final String USER_INFO_ACTION = "/api/v3/user/info";
    //用户邀请海报
    public static final String USER_INVITE_POSTER = "/api/user/invite_poster";
    //用户报告
    public static final String USER_REPORT_ACTION = "/api/user/report";

    //检查平台联盟授权
    public static final String USER_IS_UNION_OAUTH = "/api/v3/user/is_union_oauth";

}
