/*
 * Adds no behaviour of its own. The constructor hands the context, channel names and callback
 * straight to SearchChannelAdapter, which does all the binding.
 */
package com.renmefen.tjp.adapter.essay;

import android.content.Context;

import com.renmefen.tjp.adapter.search.SearchChannelAdapter;

import java.util.List;

/**
 * 文章栏目（全部/视频/图文）：即 SearchChannelAdapter，点击回调 itemCallback(位置, 栏目名)，setTagId 选中。
 */
public class EssayChannelAdapter extends SearchChannelAdapter {

    public EssayChannelAdapter(Context mContext, List<String> models, SearchChannelAdapter.ConnectCallback callback) {
        super(mContext, models, callback);
    }
}
