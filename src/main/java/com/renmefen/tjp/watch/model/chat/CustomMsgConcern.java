/*
 * Holds the nickname from a follow chat message; its field name matches the key follow puts in its
 * payload.
 */
package com.renmefen.tjp.watch.model.chat;

/**
 * 直播间自定义消息：关注主播
 */
public class CustomMsgConcern {

    //昵称
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
