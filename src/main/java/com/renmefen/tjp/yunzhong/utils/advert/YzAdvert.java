/*
 * Holds the action paths for the advert plugin's list, reward exchange and reward log, which
 * YzAdvertUtils appends to the base URL.
 */
package com.renmefen.tjp.yunzhong.utils.advert;

public class YzAdvert {

    /**
     * 广告列表
     */
    public static final String FLYERS_ADVERT_ACTION = "plugin.flyers-advertise.frontend.index";

    /**
     *  广告积分兑换
     */
    public static final String FLYERS_ADVERT_REWARD_ACTION = "plugin.flyers-advertise.frontend.reward.index";
    /**
     * 积分兑换日志
     */
    public static final String FLYERS_ADVERT_REWARD_LOG_ACTION = "plugin.flyers-advertise.frontend.reward.log";

}
