/*
 * Read-only earnings report: seven amounts as strings and two daily order counts as ints, all
 * filled reflectively or left at their defaults.
 */
package com.renmefen.tjp.biyingniao.model.user;

/**
 * 收益报表(v2 /api/user/report)。金额为元。
 */
public class BynUserReportModel {

    //累计收益
    private String withdraw_amount;
    //可用余额
    private String balance_amount;
    //上月结算金额
    private String last_month_settle_amount;
    //本月预估
    private String this_month_pre_amount;
    //上月预估
    private String last_month_pre_amount;
    //今日预估
    private String today_pre_amount;
    //昨日预估
    private String yesterday_pre_amount;
    //今日单量
    private int today_order_count;
    //昨日单量
    private int yesterday_order_count;

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    /**
     * Keeping amounts as strings preserves the server's formatting: "12.50" prints as is, whereas
     * a double would show 12.5.
     */
    public String getBalance_amount() {
        return balance_amount;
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

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public String getYesterday_pre_amount() {
        return yesterday_pre_amount;
    }

    /**
     * 0 both for a day with no orders and when the key is missing; the two cases cannot be told
     * apart here.
     */
    public int getToday_order_count() {
        return today_order_count;
    }

    public int getYesterday_order_count() {
        return yesterday_order_count;
    }
}
