/*
 * Adds the typed "param" object for the watch route, so one message yields both the route and its
 * room id.
 */
package com.renmefen.tjp.yunzhong.router;

/**
 * 路由 /activity/RouterYzRouterWatchActivity 的参数: {"route": ..., "param": {"roomId": 直播间ID}}
 */
public class RouterYzRouterWatchActivityPara extends RouterBaseModel {

    private Param param;

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param {
        /**
         * Stays 0 when no roomId is set, since that is the int default.
         */
        private int roomId;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
