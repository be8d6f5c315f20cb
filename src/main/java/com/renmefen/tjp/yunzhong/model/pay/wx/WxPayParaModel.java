/*
 * Read-only payment parameters: a nested config of six string values and a redirect URL for use
 * after payment.
 */
package com.renmefen.tjp.yunzhong.model.pay.wx;

/**
 * 微信支付参数（wechatCpsAppPay 的结果，或 H5 的 wxPayFillingAndroid 直接传来），
 * config 填入 PayReq，支付成功后打开 redirect_url。
 */
public class WxPayParaModel {

    //支付参数
    private Config config;
    //支付成功后的跳转地址
    private String redirect_url;

    public Config getConfig() {
        return config;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    /**
     * The class is static nested, so it can be built without an outer instance; its fields are
     * camelCase except partnerid, so a name-based mapper must match that spelling exactly.
     */
    public static class Config {

        private String appId;
        private String partnerid;
        private String prepayId;
        private String nonceStr;
        /**
         * The timestamp is kept as a string and passed through unchanged.
         */
        private String timestamp;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
