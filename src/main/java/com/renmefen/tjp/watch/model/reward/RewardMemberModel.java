/*
 * Holds only three label strings, returned unchanged by the getters. With no setters or
 * constructor, the values can only arrive by reflection.
 */
package com.renmefen.tjp.watch.model.reward;

/**
 * 打赏时显示的三种价格名称（积分、余额、爱心值）
 */
public class RewardMemberModel {

    //积分名称
    private String credit1_name;
    //余额名称
    private String credit2_name;
    //爱心值名称
    private String love_name;

    public String getCredit1_name() {
        return credit1_name;
    }

    public String getCredit2_name() {
        return credit2_name;
    }

    public String getLove_name() {
        return love_name;
    }
}
