/*
 * Carries the reward chat message fields. They have the same names as the keys
 * WatchActivity.sendReward puts in its payload, which sends level_id 0 and an empty
 * memberLevelName.
 */
package com.renmefen.tjp.watch.model.chat;

/**
 * 直播间自定义消息：打赏
 */
public class CustomMsgReward {

    //昵称
    private String nickname;
    //头像
    private String avatar;
    //会员等级ID
    private int level_id;
    //会员等级名称
    private String memberLevelName;
    //礼物名称
    private String reward_name;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public String getReward_name() {
        return reward_name;
    }
}
