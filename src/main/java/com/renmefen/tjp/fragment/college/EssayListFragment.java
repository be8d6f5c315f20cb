/*
 * Shows a paged list of essays for one category and opens an essay's detail screen when one is
 * tapped. The category id comes from the arguments. Each request sends the current page and that
 * id through YzCollegeUtils, and a successful reply is parsed by Gson into EssayData. The first
 * reply creates the adapter. Later replies replace the list on page 1 and append to it on higher
 * pages. The page counter is shared state: pull-to-refresh resets it, load-more raises it before
 * the request, and a failed request rolls it back.
 */
package com.renmefen.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.college.EssayInfoActivity;
import com.renmefen.tjp.adapter.essay.EssayListAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.kuailian.model.EssayData;
import com.renmefen.tjp.kuailian.model.EssayModel;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.college.YzCollegeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 文章列表
 */
public class EssayListFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout twinklingRefreshLayout;

    /**
     * One-based page number sent with each request; it never drops below 1.
     */
    private int page = 1;
    private EssayData essayData;
    /**
     * Captures the EssayData type so Gson can build that class from the reply string.
     */
    private Type type = new TypeToken<EssayData>() {
    }.getType();
    private EssayListAdapter essayListAdapter;
    private List<EssayModel> essayModels;
    /**
     * Category id whose essays are listed, taken from the arguments.
     */
    private int id;

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_list_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // The id is stored under key "0", and the fragment needs arguments to be set. If the key
        // is absent, Bundle.getInt yields 0.
        id = getArguments().getInt("0");
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // Throws if the fragment has no context, so the header colour is only resolved while it is
        // attached.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always restarts from the first page, which makes initView replace the
                // whole list.
                page = 1;
                EssayListFragment.this.initData();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The counter moves to the next page before the request is made, so the request
                // fetches that page. For example, a list on page 2 asks for page 3.
                page++;
                EssayListFragment.this.initData();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        this.initData();
    }

    private void initData() {
        YzCollegeUtils.getInstance(getContext()).getCollegeInfoById(page, id, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String dataString, YzBaseModel yzBaseModel) {
                EssayListFragment.this.initView(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Undoes the load-more increment so the next attempt retries the same page. For
                // example, a failed request for page 3 sets page back to 2, while a failure on
                // page 1 leaves it at 1.
                if (page > 1) {
                    page--;
                }
                EssayListFragment.this.showToast(msg);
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
        // gson is inherited from the base fragment; the reply's data string is parsed into the
        // page wrapper.
        essayData = gson.fromJson(data, type);
        // A page with no list becomes an empty list, so the adapter is never handed null.
        if (essayData.getData() == null) {
            essayModels = new ArrayList<>();
        } else {
            essayModels = essayData.getData();
        }
        // The first successful reply creates the adapter whatever the page number. Only later
        // replies reach the append or replace branches below.
        if (essayListAdapter == null) {
            essayListAdapter = new EssayListAdapter(getContext(), essayModels, callback);
            recyclerView.setAdapter(essayListAdapter);
        } else {
            if (page > 1) {
                // An empty later page adds nothing and skips the redraw, leaving the current list
                // as it is.
                if (essayModels != null && essayModels.size() > 0) {
                    for (EssayModel essayModel : essayModels) {
                        essayListAdapter.addItem(essayModel);
                    }
                    essayListAdapter.notifyDataSetChanged();
                }
            } else {
                // Page 1 replaces all rows, so a refresh drops everything loaded from higher
                // pages.
                essayListAdapter.setModels(essayModels);
                essayListAdapter.notifyDataSetChanged();
            }
        }
    }

    private EssayListAdapter.ConnectCallback callback = new EssayListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayModel essayModel) {
            Map<String, Object> params = new HashMap<>();
            // The detail screen receives the essay's URL under "0" and its title under "1".
            params.put("0", essayModel.getUrl());
            params.put("1", essayModel.getTitle());
            EssayListFragment.this.jumpActivity(EssayInfoActivity.class, false, params);
        }
    };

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
        return true;
    }

}
