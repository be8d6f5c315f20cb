/*
 * Lists the goods of one flash-sale session in a pull-to-refresh list; the session time comes from
 * the parcelable in argument "0". The first onResume loads page 1, pulling down reloads page 1 and
 * pulling up asks for the next page. The fragment itself is the callback for every request. Each
 * result is parsed into BynGoodsDataV3 and creates the adapter, replaces its rows on page 1 or
 * appends them on later pages; tapping a row opens GoodsInfoActivity.
 */
package com.renmefen.tjp.fragment.goods;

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
import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时抢购一个场次的商品(/api/goods/flash_sale_items)，参数 "0" 为场次。
 * 页面第一次可见(onResume)时才加载，翻页器里同时只有当前页在请求，
 * 每个请求带着自己的回调，结果不会交给别的场次。
 */
public class GoodsFlashSalesFragment extends BaseProjectFragment implements BynHttpCallback {

    private BynFlashSalesTimeModel timeModel;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private GoodsListAdapter goodsListAdapter;
    /**
     * The TypeToken keeps the full type for the gson parsing in initView.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    /**
     * 从 1 开始；initGoods 重置为 1，加载更多时加 1。大于 1 的页追加到列表。
     */
    private int page = 1;
    /**
     * Set only when a response is parsed, so a failed first load leaves it false and the next
     * onResume tries again.
     */
    private boolean isLoaded = false;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_refresh_list_fragment;
    }

    @Override
    public void onFragmentCreate() {
        timeModel = getArguments().getParcelable("0");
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
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initGoods();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request; onFailureCallback steps it back so that
                // a retry asks for the same page.
                page++;
                getGoods();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This keeps the list from reloading each time the page becomes visible again.
        if (!isLoaded) {
            initGoods();
        }
    }

    private void initGoods() {
        page = 1;
        getGoods();
    }

    private void getGoods() {
        // The fragment passes itself as the callback, so every response arrives in
        // onSuccessCallback or onFailureCallback below.
        BynGoodsUtils.getInstance(getContext()).getGoodsFlashSaleItemsPost(page, timeModel.getTime(), this);
    }

    private void initView(String data) {
        isLoaded = true;
        BynGoodsDataV3 goodsData = gson.fromJson(data, type);
        // A null body or null list becomes an empty list, so an empty session shows no rows
        // instead of failing.
        List<BynGoodsModelV3> goods = goodsData == null || goodsData.getData() == null ? new ArrayList<>() : goodsData.getData();
        // The first response creates the adapter. Later responses are appended when page is 2 or
        // more, or replace all rows on page 1, for example after a pull-to-refresh.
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
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getPlatform_id());
            map.put("1", model.getItem_id());
            map.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }
    };

    @Override
    public void onSuccessCallback(String response, BynBaseModel baseModel) {
        // data holds the payload as a JSON string, which initView parses.
        initView(baseModel.data);
    }

    @Override
    public void onSuccessCallback(String response) {

    }

    @Override
    public void onFailureCallback(int code, String message) {
        // Example: a failed load of page 3 sets page back to 2; a failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        showToast(message);
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onComplete() {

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
