/*
 * Read-only reward log row; amount and created_at stay strings, leaving number and date formatting
 * to the display code.
 */
package com.renmefen.tjp.yunzhong.model.advert;

/**
 * 广告奖励记录中的一项
 */
public class AdvertRewardLogModel {

    //奖励名称
    private String reward_name;
    //奖励数量
    private String amount;
    //奖励类型名称
    private String reward_type_name;
    //会员ID，0 表示不显示观看会员
    private int member_id;
    //下级会员ID，-1 表示没有
    private int child_id;
    //时间
    private String created_at;

    public String getReward_name() {
        return reward_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getReward_type_name() {
        return reward_type_name;
    }

    /**
     * Zero is the value an unset int field takes, so a missing member_id reads the same as the
     * hidden-viewer case.
     */
    public int getMember_id() {
        return member_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public String getCreated_at() {
        return created_at;
    }
}
