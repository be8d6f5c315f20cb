/*
 * Holds the nickname from a room-entry chat message; its field name matches the key comeRoom puts
 * in its payload.
 */
package com.renmefen.tjp.watch.model.chat;

/**
 * 直播间自定义消息：进入直播间
 */
public class CustomMsgCome {

    //昵称
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
