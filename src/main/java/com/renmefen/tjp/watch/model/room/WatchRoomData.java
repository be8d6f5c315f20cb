/*
 * Wraps one page of rooms in a single list, which is null if never set.
 */
package com.renmefen.tjp.watch.model.room;

import java.util.List;

/**
 * 直播间列表（room live-list.get-all-live-list）的一页
 */
public class WatchRoomData {

    //直播间
    private List<WatchRoomModel> data;

    public List<WatchRoomModel> getData() {
        return data;
    }
}
