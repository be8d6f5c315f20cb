/*
 * Loads the live room list page by page and puts it in a pull-to-refresh list. Tapping a room
 * opens WatchActivity with the room id under key "0". The first load runs when the activity is
 * created. A pull-down resets page to 1, and a pull-up advances page. Both go through getLiveList,
 * and initView decides from page and the adapter state whether to create, replace or append. The
 * page counter is shared by refresh, load-more and failure handling, and each request reads its
 * current value.
 */
package com.renmefen.tjp.watch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.watch.activity.WatchActivity;
import com.renmefen.tjp.watch.adapter.WatchRoomAdapter;
import com.renmefen.tjp.watch.model.room.WatchRoomData;
import com.renmefen.tjp.watch.model.room.WatchRoomModel;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.watch.YzWatchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播菜单页：分页取直播间列表，点击后以 "0" 直播间ID 进入直播间。
 */
public class WatchFragment extends BaseMenuFragment {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private WatchRoomAdapter watchRoomAdapter;

    // 页码从 1 开始，刷新回到 1，加载更多加 1
    private int page = 1;

    @Override
    public int setFragmentContentView() {
        return R.layout.watch_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        // Makes the status bar translucent over the fragment's root view before the "直播" title is
        // set.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        setTitleView(initTitle("直播"));
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset before the request so initView treats the result as the first page and
                // replaces the list.
                page = 1;
                getLiveList();
                // The refresh and load-more indicators are closed right after the request is sent,
                // without waiting for the result.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request so initView sees page above 1 and appends.
                page++;
                getLiveList();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        getLiveList();
    }

    private void getLiveList() {
        YzWatchUtils.getInstance(getContext()).getLiveList(page, null, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                initView(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // For example, a failed load of page 3 sets page back to 2, so the next pull-up
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(String data) {
        WatchRoomData roomData = gson.fromJson(data, WatchRoomData.class);
        // A null body or null room list becomes an empty list, so an empty page appends nothing or
        // clears the list.
        List<WatchRoomModel> rooms = roomData == null || roomData.getData() == null ? new ArrayList<>() : roomData.getData();
        // 第一次建适配器；之后第 1 页替换，后面的页追加
        if (watchRoomAdapter == null) {
            // The first adapter holds this rooms list itself, so later appends go into it.
            watchRoomAdapter = new WatchRoomAdapter(getContext(), rooms, callback);
            recyclerView.setAdapter(watchRoomAdapter);
        } else if (page > 1) {
            for (WatchRoomModel room : rooms) {
                watchRoomAdapter.addItem(room);
            }
            watchRoomAdapter.notifyDataSetChanged();
        } else {
            // A refresh swaps in the new list instead of clearing the old one.
            watchRoomAdapter.setModels(rooms);
            watchRoomAdapter.notifyDataSetChanged();
        }
    }

    private WatchRoomAdapter.ConnectCallback callback = new WatchRoomAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, WatchRoomModel model) {
            Map<String, Object> map = new HashMap<>();
            // The key matches the "0" extra that WatchActivity reads in onCreate.
            map.put("0", model.getId());
            jumpActivity(WatchActivity.class, false, map);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, e.g. coming back from WatchActivity.
        setSysTitleColor(R.color.white, true);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
