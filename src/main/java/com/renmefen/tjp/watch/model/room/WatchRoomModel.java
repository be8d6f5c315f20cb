/*
 * Holds one live room: id, title, cover, online count, anchor member id, anchor nickname and
 * avatar, follow flag and notice text. Every field is read-only except the follow flag. Changing
 * that flag updates the follow state a screen shows without fetching the room again.
 */
package com.renmefen.tjp.watch.model.room;

/**
 * 直播间：列表里的一项，也是进入直播间（live.room）返回的数据；直播间公告（live-list.room-notice）只读 notice。
 * 关注主播后在本地改 is_concern，所以带 setter。
 */
public class WatchRoomModel {

    //直播间ID
    private int id;
    //标题
    private String title;
    //封面
    private String cover;
    //在线人数
    private int online_num;
    //主播会员ID，关注时作 member_id
    private int anchor_id;
    //主播昵称
    private String nickname;
    //主播头像
    private String avatar;
    //是否已关注主播：1 是，0 否
    private int is_concern;
    //公告
    private String notice;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getOnline_num() {
        return online_num;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_concern() {
        return is_concern;
    }

    /**
     * The only mutator, so is_concern is the only field whose value can differ from what was
     * loaded.
     */
    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public String getNotice() {
        return notice;
    }
}
