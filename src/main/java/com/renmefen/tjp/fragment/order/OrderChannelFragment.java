/*
 * Shows the order channel names in a grid and reports taps to its owner through
 * ChannelChangeCallback. The names come from TjpUtils.getOrderChannel in onFragmentCreate. That
 * has to happen before findFragmentViewById, because the grid's span count is the channel count.
 * The adapter is attached in onFragmentActivityCreated. A tap passes the tapped index to the
 * adapter's setTagId and, if a callback is set, forwards the index and name.
 */
package com.renmefen.tjp.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.search.SearchChannelAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderChannelFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;
    private SearchChannelAdapter searchChannelAdapter;
    /**
     * Starts as an empty list so getChannels returns a list even before onFragmentCreate replaces
     * it.
     */
    private List<String> channels = new ArrayList<>();
    private ChannelChangeCallback channelChangeCallback;
    private GridLayoutManager gridLayoutManager;

    public OrderChannelFragment() {
    }

    @Override
    public void onFragmentCreate() {
        channels = TjpUtils.getOrderChannel(getContext());
    }

    @Override
    public void findFragmentViewById(View convertView, Bundle savedInstanceState) {
        recyclerView = convertView.findViewById(R.id.recyclerView);
        // One span per channel puts every channel in a single row. For example, four channels give
        // a span count of 4.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        searchChannelAdapter = new SearchChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(searchChannelAdapter);
    }

    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String channelName) {
            // The adapter's tag is updated first, then the owner is told. The owner callback is
            // optional and is skipped when unset.
            setChannelChange(position);
            if (channelChangeCallback != null) {
                channelChangeCallback.channelChange(position, channelName);
            }
        }
    };

    public List<String> getChannels() {
        return channels;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_channel_fragment;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    public interface ChannelChangeCallback {

        String channelChange(int index, String channelName);

    }

    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback) {
        this.channelChangeCallback = channelChangeCallback;
    }

    /**
     * Ignored until onFragmentActivityCreated has built the adapter, so owners may call it before
     * then without effect.
     */
    public void setChannelChange(int index) {
        if (searchChannelAdapter != null) {
            searchChannelAdapter.setTagId(index);
        }
    }

}
