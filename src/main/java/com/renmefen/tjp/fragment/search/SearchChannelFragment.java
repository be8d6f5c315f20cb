/*
 * Shows the search channels as a grid and reports taps to an outside listener. The channel list
 * comes from TjpUtils in onFragmentCreate. It sets the grid's span count when the view is bound
 * and feeds the adapter once the activity is created. A tap highlights the item through the
 * adapter, then forwards the position and channel name.
 */
package com.renmefen.tjp.fragment.search;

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

public class SearchChannelFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced by the list from TjpUtils in onFragmentCreate. getChannels returns this same
     * reference.
     */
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
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // The span count is the number of channels at this moment, so with five channels all five
        // share one row.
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

    @Override
    public void onFragmentCreate() {
        channels = TjpUtils.getChannel(getContext());
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    public List<String> getChannels(){
        return channels;
    }

    /**
     * Does nothing until onFragmentActivityCreated builds the adapter, so an earlier call has no
     * effect.
     */
    public void setChannelChange(int position){
        if (searchChannelAdapter != null){
            searchChannelAdapter.setTagId(position);
        }
    }

    /**
     * Highlights the tapped item first, then notifies the listener if one is set. The String that
     * the listener returns is ignored.
     */
    private SearchChannelAdapter.ConnectCallback
            callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String channel) {
            setChannelChange(position);
            if (channelChangeCallback != null){
                channelChangeCallback.channelChange(position, channel);
            }
        }
    };

    public interface ChannelChangeCallback{
        String channelChange(int position, String channel);
    }

    /**
     * Optional. When it is unset, taps still move the highlight but no listener is told.
     */
    private ChannelChangeCallback channelChangeCallback;
    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback){
        this.channelChangeCallback = channelChangeCallback;
    }
}
