/*
 * Read-only member profile: an int id and a mobile number, plus display fields for name, avatar,
 * invite code, fan count and several money totals.
 */
package com.renmefen.tjp.yunzhong.model.user;

/**
 * 会员信息（member.index），登录后存入 YzSpImp
 */
public class YzUserModel {

    //会员ID
    private int id;
    //手机号
    private String mobile;
    //以下为“我的”页（YzMineFragment）显示：昵称、头像、邀请码、粉丝数、余额与收益
    private String name;
    private String avatar;
    private String recommend_code;
    /**
     * An int count; absent data reads as 0 fans.
     */
    private int fans;
    /**
     * All money totals are strings, so they display as sent, with no rounding here; any sums need
     * parsing first.
     */
    private String balance_amount;
    private String today_pre_amount;
    private String last_month_settle_amount;
    private String this_month_pre_amount;
    private String last_month_pre_amount;

    /**
     * The id is an int, so a missing value reads as 0.
     */
    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public int getFans() {
        return fans;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public String getLast_month_settle_amount() {
        return last_month_settle_amount;
    }

    public String getThis_month_pre_amount() {
        return this_month_pre_amount;
    }

    public String getLast_month_pre_amount() {
        return last_month_pre_amount;
    }
}
