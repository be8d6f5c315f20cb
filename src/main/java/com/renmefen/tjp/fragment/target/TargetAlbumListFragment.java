/*
 * Shows a paged, vertical list of albums with pull-to-refresh and load-more, and opens a target
 * page when an album is tapped. Loading starts in onFragmentActivityCreated and runs again on
 * every refresh or load-more. The shared page field decides which page is requested and, in
 * initView, whether the result replaces the list or is appended to it. A failed load-more steps
 * page back, so the next attempt asks for the same page again. A tap builds the argument map that
 * TargetActivity reads.
 */
package com.renmefen.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.adapter.goods.AlbumListAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynAlbumDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynAlbumModelV3;
import com.renmefen.tjp.biyingniao.model.target.TargetType7;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynGoodsUtilsV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑列表：标题取参数 "2"，分页取专辑，点击后以跳转类型 7 打开该专辑的商品。
 */
public class TargetAlbumListFragment extends BaseProjectFragment {

    private String title;

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private AlbumListAdapter albumListAdapter;

    // 页码从 1 开始，刷新回到 1，加载更多加 1
    private int page = 1;

    @Override
    public void onFragmentCreate() {
        // A missing or empty title falls back to the fixed text in setFragmentListener.
        title = getArguments().getString("2");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.target_album_list_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // A progress header tinted with text_color_6 replaces the refresh layout's default header.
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
        setTitleView(TextUtils.isEmpty(title) ? "专辑" : title);
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Going back to page 1 makes initView replace the list instead of appending to it.
                page = 1;
                getAlbumList();
                // This is called as soon as getAlbumList returns, without waiting for the
                // request's callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page moves forward before the fetch. onFailureCallback undoes this if the
                // request fails.
                page++;
                getAlbumList();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The status bar setting is applied here and again in onResume, so it is restored after
        // returning from another screen.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        getAlbumList();
    }

    private void getAlbumList() {
        // Each call starts a new request for the current page. Refreshing twice quickly can send
        // two requests for the same page.
        BynGoodsUtilsV3.getInstance(getContext()).getAlbumList(page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
                // bynBaseModel.data holds the raw JSON of one page, which initView parses.
                initView(bynBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Rolls back the load-more step. For example, if page 3 fails, page returns to 2
                // and the next load-more asks for 3 again. Page 1 is never lowered.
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
        // gson comes from the base fragment. A null parse result or null list becomes an empty
        // list, so a page with no albums still reaches the adapter without throwing.
        BynAlbumDataV3 albumData = gson.fromJson(data, BynAlbumDataV3.class);
        List<BynAlbumModelV3> albums = albumData == null || albumData.getData() == null ? new ArrayList<>() : albumData.getData();
        // 第一次建适配器；之后第 1 页替换，后面的页追加
        if (albumListAdapter == null) {
            albumListAdapter = new AlbumListAdapter(getContext(), albums, callback);
            recyclerView.setAdapter(albumListAdapter);
        } else if (page > 1) {
            // An appended page adds each album, then redraws the whole list once.
            for (BynAlbumModelV3 album : albums) {
                albumListAdapter.addItem(album);
            }
            albumListAdapter.notifyDataSetChanged();
        } else {
            // Page 1 after a refresh: setModels swaps in the new albums in place of the old ones.
            albumListAdapter.setModels(albums);
            albumListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 专辑商品：跳转类型 7，参数 "1" 为带专辑ID 的 TargetType7，"2" 为专辑标题
     */
    private AlbumListAdapter.ConnectCallback callback = new AlbumListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynAlbumModelV3 model) {
            // Only the id is filled in, because TargetAlbumGoodsFragment reads nothing else from
            // this object.
            TargetType7 targetType7 = new TargetType7();
            targetType7.setId(model.getId());
            Map<String, Object> map = new HashMap<>();
            // The value 7 selects the album goods page in TargetActivity. Keys "1" and "2" must
            // match what that page reads.
            map.put("0", 7);
            map.put("1", targetType7);
            map.put("2", model.getTitle());
            jumpActivity(TargetActivity.class, false, map);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    /**
     * Empty implementations required by the base fragment.
     */
    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
