/*
 * Read-only holder for one custom live-room text message: the sender's nickname, avatar, numeric
 * member level and level name, plus the text. There are no setters or constructor, so the fields
 * can only be filled by reflection.
 */
package com.renmefen.tjp.watch.model.chat;

/**
 * 直播间自定义消息：文字
 */
public class CustomMsgText {

    //昵称
    private String nickName;
    //头像
    private String memberAvatar;
    //会员等级
    private int memberLevel;
    //会员等级名称
    private String memberLevelName;
    //内容
    private String text;

    public String getNickName() {
        return nickName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public String getText() {
        return text;
    }
}
