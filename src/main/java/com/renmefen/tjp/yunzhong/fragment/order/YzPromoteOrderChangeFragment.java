/*
 * Shows the promotion order channels as one row of selectable cells and reports the chosen channel
 * to a listener. The list comes from YzUtils.getPromoteOrderChannel in onFragmentCreate, sizes the
 * grid in findFragmentViewById and feeds the adapter in onFragmentActivityCreated, so those steps
 * rely on that order. A tap goes from the adapter's callback to setChannelChange, which marks the
 * selected tag, and then to the optional ChannelChangeCallback.
 */
package com.renmefen.tjp.yunzhong.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.search.SearchChannelAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.yunzhong.YzUtils;

import java.util.ArrayList;
import java.util.List;

public class YzPromoteOrderChangeFragment extends BaseProjectFragment {

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ChannelChangeCallback channelChangeCallback;
    /**
     * Implementations receive the tapped tag id and channel text; the returned string is ignored
     * here.
     */
    public interface ChannelChangeCallback {
        String channelChange(int tagId, String channel);
    }

    private List<String> channels = new ArrayList<>();
    private SearchChannelAdapter searchChannelAdapter;

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_channel_fragment;
    }

    @Override
    public void findFragmentViewById(View fragmentView, Bundle bundle) {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);

        // One column per channel puts every channel in a single row; the list must be loaded
        // first, since GridLayoutManager rejects a span count below 1.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onFragmentCreate() {
        channels = YzUtils.getPromoteOrderChannel(getContext());
    }

    @Override
    public void onFragmentActivityCreated() {
        searchChannelAdapter = new SearchChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(searchChannelAdapter);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object response) {

    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback) {
        this.channelChangeCallback = channelChangeCallback;
    }

    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int tagId, String channel) {
            // The selection mark is updated before the listener runs; with no listener set, only
            // the mark changes.
            setChannelChange(tagId);
            if (channelChangeCallback != null) {
                channelChangeCallback.channelChange(tagId, channel);
            }
        }
    };

    /**
     * Lets outside code sync the highlighted channel; it is a no-op until
     * onFragmentActivityCreated has built the adapter.
     */
    public void setChannelChange(int tagId) {
        if (searchChannelAdapter != null) searchChannelAdapter.setTagId(tagId);
    }
}
