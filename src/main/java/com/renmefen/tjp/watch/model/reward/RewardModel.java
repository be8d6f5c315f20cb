/*
 * Describes one gift: an int id, a name, an icon reference and three prices. The prices are kept
 * as strings, not numbers, so a zero price can appear as either "0" or "0.00", and any check
 * against zero has to compare text.
 */
package com.renmefen.tjp.watch.model.reward;

/**
 * 直播间可打赏的礼物，三种价格为 "0" 或 "0.00" 时不显示
 */
public class RewardModel {

    //礼物ID
    private int id;
    //礼物名称
    private String name;
    //礼物图标
    private String icon_image;
    //积分价格
    private String credit1_number;
    //余额价格
    private String credit2_number;
    //爱心值价格
    private String love_number;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public String getCredit1_number() {
        return credit1_number;
    }

    public String getCredit2_number() {
        return credit2_number;
    }

    public String getLove_number() {
        return love_number;
    }
}
