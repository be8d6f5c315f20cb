/*
 * Shows three fixed channel labels ("全部", "视频", "图文") as one grid row and reports which one was
 * tapped. The list is filled in onFragmentCreate. findFragmentViewById sizes the grid from that
 * list. onFragmentActivityCreated then binds the adapter to it. A tap goes from the adapter to the
 * private callback, which moves the adapter's highlight through setChannelChange and then passes
 * the position and title to any ChannelChangeCallback the host has set.
 */
package com.renmefen.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.essay.EssayChannelAdapter;
import com.renmefen.tjp.adapter.search.SearchChannelAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章栏目
 */
public class EssayChannelFragment extends BaseProjectFragment {

    public static final String ESSAY_ALL = "全部";
    public static final String ESSAY_VIDEO = "视频";
    public static final String ESSAY_TEXT = "图文";

    /**
     * The only source of channel titles; its size also sets the grid's column count, so the
     * adapter and layout stay in step.
     */
    private List<String> channels = new ArrayList<>();

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    // 文章栏目适配器
    private EssayChannelAdapter essayChannelAdapter;
    // 频道改变监听
    private ChannelChangeCallback channelChangeCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_channel_fragment;
    }

    @Override
    public void onFragmentCreate() {
        channels.add(ESSAY_ALL);
        channels.add(ESSAY_VIDEO);
        channels.add(ESSAY_TEXT);
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The span count equals the channel count, so with three entries all labels sit side by
        // side in a single row. The list must be filled before this runs, because an empty list
        // gives a span count of zero, which GridLayoutManager rejects.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // The callback field is set when the fragment is constructed, so it is already non-null
        // when it is passed here.
        essayChannelAdapter = new EssayChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(essayChannelAdapter);
    }

    /**
     * Returns the same list instance the adapter displays, not a copy.
     */
    public List<String> getChannels() {
        return channels;
    }

    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String channelTitle) {
            // The highlight is updated before the host is told, so the host sees the new selection
            // already shown.
            EssayChannelFragment.this.setChannelChange(position);
            if (channelChangeCallback != null) {
                channelChangeCallback.channelChange(position, channelTitle);
            }
        }
    };

    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback) {
        this.channelChangeCallback = channelChangeCallback;
    }

    /**
     * 修改频道
     */
    public void setChannelChange(int position) {
        // The guard makes calls before onFragmentActivityCreated do nothing instead of failing on
        // a missing adapter.
        if (essayChannelAdapter != null) {
            essayChannelAdapter.setTagId(position);
        }
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    public interface ChannelChangeCallback {
        /**
         * The returned string is ignored by the caller in this class.
         */
        String channelChange(int position, String channelTitle);
    }
}
