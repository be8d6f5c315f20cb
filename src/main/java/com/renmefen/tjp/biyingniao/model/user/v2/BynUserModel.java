/*
 * Read-only user profile: name, avatar, invite code and five amounts, all strings. With no
 * setters, each is filled reflectively or stays null.
 */
package com.renmefen.tjp.biyingniao.model.user.v2;

/**
 * 用户信息(MineFragment 用 /api/v3/user/info 填充；BynSpImp 以 JSON 保存)。金额为元。
 */
public class BynUserModel {

    //昵称
    private String name;
    //头像
    private String avatar;
    //邀请码
    private String recommend_code;
    //可用余额
    private String balance_amount;
    //今日预估
    private String today_pre_amount;
    //上月结算金额
    private String last_month_settle_amount;
    //本月预估
    private String this_month_pre_amount;
    //上月预估
    private String last_month_pre_amount;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A string, so a code with leading zeros keeps them.
     */
    public String getRecommend_code() {
        return recommend_code;
    }

    /**
     * The amounts stay strings, so parse them before sums or comparisons; as text, "10.00" sorts
     * before "9.00".
     */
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
