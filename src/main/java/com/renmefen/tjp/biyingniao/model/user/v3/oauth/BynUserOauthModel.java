/*
 * Holds the union authorization status from the v3 is_union_oauth response. When is_oauth is
 * false, the nested OauthUrlInfo supplies the mobile short link to open so the user can authorize.
 */
package com.renmefen.tjp.biyingniao.model.user.v3.oauth;

/**
 * 联盟授权状态(v3 /api/v3/user/is_union_oauth)。未授权时打开 oauth_url_info.mobile_short_url。
 */
public class BynUserOauthModel {

    //是否已授权
    private boolean is_oauth;
    //授权页地址
    private OauthUrlInfo oauth_url_info;

    public boolean isIs_oauth() {
        return is_oauth;
    }

    public OauthUrlInfo getOauth_url_info() {
        return oauth_url_info;
    }

    /**
     * 授权页地址
     */
    public static class OauthUrlInfo {

        //手机端短链接
        private String mobile_short_url;

        public String getMobile_short_url() {
            return mobile_short_url;
        }
    }
}
