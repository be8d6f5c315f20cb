/*
 * Lists the user's collected goods in pages. initGoods resets page to 1 and requests, load-more
 * increments page and requests, and this fragment's callback methods render each response.
 * initView chooses between creating, appending and replacing from the adapter and the current
 * page, so page must match the request that produced the response. A failed load-more rolls page
 * back so the next attempt asks for the same page. Authorization failure opens the login screen,
 * and onComplete closes the loading dialog.
 */
package com.renmefen.tjp.fragment.collect;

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
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：分页的商品列表(/api/user/collects)，下拉刷新回到第一页，上拉加载下一页。
 */
public class CollectFragment extends BaseProjectFragment implements BynHttpCallback {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Gson type token so fromJson builds a BynGoodsDataV3 from the data string.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    /**
     * 从 1 开始；initGoods 重置为 1，加载更多时加 1。大于 1 的页追加到列表。
     */
    private int page = 1;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_refresh_list_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Vertical list with the project's divider decoration between items.
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh skips the loading dialog; page returns to 1, so the reply
                // replaces the list.
                initGoods(false);
                // Finished right after the request is sent, not when the response arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request; onFailureCallback undoes it if the page fails.
                page++;
                getGoods();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // Only the first load shows the dialog; onComplete dismisses it.
        initGoods(true);
    }

    private void initGoods(boolean showLoading) {
        if (showLoading) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getGoods();
    }

    private void getGoods() {
        // This fragment is the callback, so responses for every page arrive in the methods below.
        BynUserUtilsV3.getInstance(getContext()).getUserCollects(page, this);
    }

    private void initView(String data) {
        BynGoodsDataV3 goodsData = gson.fromJson(data, type);
        // A null body or null data becomes an empty list, so an empty first page clears the list
        // and an empty later page appends nothing.
        List<BynGoodsModelV3> goods = goodsData == null || goodsData.getData() == null ? new ArrayList<>() : goodsData.getData();
        // The first response creates the adapter regardless of page.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            recyclerView.setAdapter(goodsListAdapter);
        } else if (page > 1) {
            for (BynGoodsModelV3 model : goods) {
                goodsListAdapter.addItem(model);
            }
            goodsListAdapter.notifyDataSetChanged();
        } else {
            goodsListAdapter.setModels(goods);
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * GoodsInfoActivity 读取 "0" 平台、"1" 商品ID、"2" 活动ID
     */
    private GoodsItemCallback goodsCallback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            // Extras use positional string keys as GoodsInfoActivity reads them.
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getPlatform_id());
            map.put("1", model.getItem_id());
            map.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }
    };

    @Override
    public void onSuccessCallback(String response, BynBaseModel baseModel) {
        // baseModel.data holds the payload as a JSON string; parsing happens in initView.
        initView(baseModel.data);
    }

    @Override
    public void onSuccessCallback(String response) {

    }

    @Override
    public void onFailureCallback(int code, String message) {
        // Only load-more pages roll back; e.g. a failed page 2 returns to 1, so the next load-more
        // asks for 2 again, while page 1 stays 1.
        if (page > 1) {
            page--;
        }
        showToast(message);
    }

    @Override
    public void onAuthorizationFailureCallback() {
        // getLoginActivity comes from the base fragment.
        jumpActivity(getLoginActivity());
    }

    @Override
    public void onComplete() {
        dismissSweetAlertLoadingDialog();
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
    public void post() {

    }

    @Override
    public void post(Object object) {

    }
}
