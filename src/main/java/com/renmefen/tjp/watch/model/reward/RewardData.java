/*
 * Pairs the list of gifts that can be given with the display names for their three prices; either
 * field stays null if it is never set.
 */
package com.renmefen.tjp.watch.model.reward;

import java.util.List;

/**
 * 打赏页数据（room live.reward-list）：可打赏的礼物和三种价格的名称
 */
public class RewardData {

    //礼物
    private List<RewardModel> list;
    //价格名称
    private RewardMemberModel member;

    public List<RewardModel> getList() {
        return list;
    }

    public RewardMemberModel getMember() {
        return member;
    }
}
