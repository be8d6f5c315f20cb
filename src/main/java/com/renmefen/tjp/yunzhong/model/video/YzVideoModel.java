/*
 * Video card data with setters only for the like count, the like flag and the follow flag, the
 * three values that change on screen after a user action.
 */
package com.renmefen.tjp.yunzhong.model.video;

/**
 * 一条短视频：封面、标题、发布会员，点赞与关注状态（1 是，0 否）。
 * 点赞、关注成功后在本地改状态，所以带 setter。
 */
public class YzVideoModel {

    //视频ID，点赞时作 video_goods_id
    private int id;
    //标题
    private String title;
    //封面
    private String cover;
    //发布会员ID，关注时作 member_id
    private int member_id;
    //发布会员昵称
    private String nickname;
    //发布会员头像
    private String avatar;
    //点赞数
    private int like_num;
    //是否已点赞
    private int is_like;
    //是否已关注发布会员
    private int is_follow;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLike_num() {
        return like_num;
    }

    /**
     * The count and the flag have separate setters, so toggling a like means updating both, for
     * example is_like from 0 to 1 and like_num from 12 to 13.
     */
    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Sets only this object's flag; other cards by the same member keep their old value unless
     * they are updated too.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
