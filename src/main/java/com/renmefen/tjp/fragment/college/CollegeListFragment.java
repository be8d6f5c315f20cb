/*
 * Pages through the college list from YzCollegeUtils with the same scheme as the other list pages.
 * page starts at 1, pull-to-refresh resets it to 1 and load-more increments it. An inline
 * YzHttpCallback sends success to initView and failure to a toast with a page rollback. Unlike
 * CollectFragment it shows no loading dialog and ignores authorization failure and completion.
 */
package com.renmefen.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.college.EssayListActivity;
import com.renmefen.tjp.adapter.essay.CollegeListAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.kuailian.model.CollegeData;
import com.renmefen.tjp.kuailian.model.CollegeModel;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.college.YzCollegeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商学院列表（商学院菜单页 essay_list_base_fragment 里声明）：分页取商学院，
 * 点击后以 "0" id、"1" 标题打开 EssayListActivity。
 */
public class CollegeListFragment extends BaseProjectFragment {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private CollegeListAdapter collegeListAdapter;

    // 页码从 1 开始，刷新回到 1，加载更多加 1
    private int page = 1;

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_list_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireContext throws if the fragment is not attached, while the surrounding calls use
        // getContext.
        headerView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With page back at 1, initView replaces the list when the reply arrives.
                page = 1;
                getCollegeList();
                // Finished as soon as the request is sent, not when it completes.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Undone in onFailureCallback if this page fails.
                page++;
                getCollegeList();
                // Finished as soon as the request is sent, not when it completes.
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // First load, with no dialog; its response creates the adapter.
        getCollegeList();
    }

    private void getCollegeList() {
        // A new callback per request; it reads the page field when the reply arrives, not the
        // value the request was sent with.
        YzCollegeUtils.getInstance(getContext()).getCollegeList(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                initView(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // E.g. a failed page 3 returns to 2, so the next load-more requests 3 again; page
                // 1 is never reduced.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
            }

            // Authorization failure is ignored here: no login screen, no toast.
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(String data) {
        CollegeData collegeData = gson.fromJson(data, CollegeData.class);
        // Null body or null data becomes an empty list, so an empty first page clears the list.
        List<CollegeModel> colleges = collegeData == null || collegeData.getData() == null ? new ArrayList<>() : collegeData.getData();
        // 第一次建适配器；之后第 1 页替换，后面的页追加
        if (collegeListAdapter == null) {
            collegeListAdapter = new CollegeListAdapter(getContext(), colleges, callback);
            recyclerView.setAdapter(collegeListAdapter);
        } else if (page > 1) {
            for (CollegeModel college : colleges) {
                collegeListAdapter.addItem(college);
            }
            collegeListAdapter.notifyDataSetChanged();
        } else {
            collegeListAdapter.setModels(colleges);
            collegeListAdapter.notifyDataSetChanged();
        }
    }

    private CollegeListAdapter.ConnectCallback callback = new CollegeListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, CollegeModel model) {
            // Extras use positional keys: "0" id, "1" title.
            Map<String, Object> params = new HashMap<>();
            params.put("0", model.getId());
            params.put("1", model.getTitle());
            jumpActivity(EssayListActivity.class, false, params);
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
        // Returns true, unlike the other list fragments here.
        return true;
    }
}
