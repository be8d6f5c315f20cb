package com.renmefen.tjp.watch.utils.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 直播间聊天列表的一条消息
 * <p>
 * msgType: -1000 文字, -2000 关注, -3000 进入直播间, -6000 自己发的, -7000 不显示, -8000 打赏。
 * timMessage 是 IM 消息, 自定义内容在 getCloudCustomData() 里。
 */
public class MessageInfo {

    private int msgType;
    private V2TIMMessage timMessage;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public V2TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
