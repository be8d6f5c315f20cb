/*
 * Holds the action names that YzWatchUtils posts for live rooms. They cover room data and goods,
 * following and unfollowing the host, entering and leaving a room, the room list, banner and
 * notice, red packets, reward options and rewarding, and member activities. Each request method in
 * YzWatchUtils sends one of these with its form body.
 */
package com.renmefen.tjp.yunzhong.utils.watch;

/**
 * Only static final string literals, so the class has no state and each constant is inlined where
 * it is used.
 */
public class YzWatch {


    //直播间数据
    public static final String WATCH_INFO_ACTION = "plugin.room.frontend.live.room";
    //商品数据
    public static final String WATCH_LIVE_GOODS_ACTION = "plugin.room.frontend.live.get-goods";
    //关注主播
    public static final String WATCH_CONCERN_ACTION = "plugin.room.frontend.anchor.concern";
    //取消关注主播
    public static final String WATCH_CANCEL_CONCERN_ACTION = "plugin.room.frontend.anchor.cancel-concern";
    //进入直播间
    public static final String WATCH_COME_ROOM_ACTION = "plugin.room.frontend.live.come-room";
    //退出直播间
    public static final String WATCH_QUIT_ROOM_ACTION = "plugin.room.frontend.live.quit-room";
    //获取直播间列表
    public static final String LIVE_LIST_ACTION = "plugin.room.frontend.live-list.get-all-live-list";
    //直播间广告
    public static final String WATCH_LIVE_BANNER_ACTION = "plugin.room.frontend.live-list.banner";
    //直播间公告
    public static final String WATCH_LIVE_ROOM_NOTICE_ACTION = "plugin.room.frontend.live-list.room-notice";
    //抢红包
    public static final String WATCH_LIVE_RED_PACKET_ACTION = "plugin.room.frontend.red-envelopes.receive-envelopes";
    //打赏页数据
    public static final String WATCH_REWARD_LIST_ACTION = "plugin.room.frontend.live.reward-list";
    //会员活动
    public static final String WATCH_LIVE_MEMBER_ACTIVITY = "plugin.room.frontend.live.member-activity";
    //打赏
    public static final String WATCH_REWARD_ACTION = "plugin.room.frontend.reward.index";

}
