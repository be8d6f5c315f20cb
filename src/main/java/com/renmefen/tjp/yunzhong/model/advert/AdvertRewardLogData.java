/*
 * Holds one page of reward log entries; getData returns null when the list was never set.
 */
package com.renmefen.tjp.yunzhong.model.advert;

import java.util.List;

/**
 * 广告奖励记录（flyers-advertise reward.log）的一页
 */
public class AdvertRewardLogData {

    //奖励记录
    private List<AdvertRewardLogModel> data;

    public List<AdvertRewardLogModel> getData() {
        return data;
    }
}
