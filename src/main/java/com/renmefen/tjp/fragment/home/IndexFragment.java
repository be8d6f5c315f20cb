/*
 * Builds the home tab as a RecyclerView whose adapter wraps the paged hot-goods list with one
 * inflated header holding the banner, channel, middle-ad and flash-sale views. On start it draws
 * cached home data and cached first-page goods, then fires three independent network requests
 * whose callbacks redraw their own parts. The page field is shared by refresh, load-more and the
 * hot-goods callbacks, and it decides whether new goods replace or extend the list. Clicks on
 * header items funnel into indexViewItemCallback, and the map field carries a pending target
 * across a login round-trip through onActivityResult.
 */
package com.renmefen.tjp.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.model.index.IndexBannerModel;
import com.renmefen.tjp.biyingniao.model.index.IndexChannelsModel;
import com.renmefen.tjp.biyingniao.model.index.IndexFlashSalesModel;
import com.renmefen.tjp.biyingniao.model.index.IndexMiddlesModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.index.BynIndexUtils;
import com.renmefen.tjp.biyingniao.utils.index.v3.BynIndexUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.view.index.IndexBannerView;
import com.renmefen.tjp.view.index.IndexChannelsView;
import com.renmefen.tjp.view.index.IndexFlashSalesView;
import com.renmefen.tjp.view.index.IndexMiddlesView;
import com.renmefen.tjp.view.index.IndexViewCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页(首页分类 id -1)：头部是幻灯片、频道、中部广告位、限时抢购，下面是分页的热销商品。
 * 首页数据(/api/goods/home)与第一页热销商品先用上次缓存显示，再请求刷新。
 * 幻灯片、频道、广告位的点击打开 TargetActivity，限时抢购打开抢购页，商品打开详情。
 * 三个请求分别走 BynIndexUtils、BynIndexUtilsV3、BynGoodsUtilsV3，每个请求带着自己的回调。
 */
public class IndexFragment extends BaseMenuFragment implements IndexViewCallback {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private ImageButton topBtn;
    /**
     * Inflated once and only attached to the list when initHotGoods first creates the adapter, so
     * nothing of the header shows until initHotGoods has run.
     */
    private View headerView;
    private IndexBannerView indexBannerView;
    private IndexChannelsView indexChannelsView;
    private IndexMiddlesView indexMiddlesView;
    private IndexFlashSalesView indexFlashSalesView;

    /**
     * Stays null until the first initHotGoods call, and that nullness is what picks building the
     * adapter over appending or replacing items.
     */
    private GoodsListAdapter goodsListAdapter;
    /**
     * 从 1 开始；刷新时重置为 1，加载更多时加 1。大于 1 的页追加到列表。
     */
    private int page = 1;
    /**
     * Height in pixels, read in onFragmentCreate; half of it is the scroll distance at which
     * topBtn appears.
     */
    private float screenHeight;
    // 首页数据已显示过，幻灯片和广告位才有适配器可轮播
    private boolean isIndexHome = false;

    /**
     * Built once per fragment; Gson needs these Type objects because a generic type such as
     * List<IndexBannerModel> has no class literal, and each token matches one JSON field parsed
     * below.
     */
    private Type goodsType = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    private Type bannerType = new TypeToken<List<IndexBannerModel>>() {
    }.getType();
    private Type channelsType = new TypeToken<List<IndexChannelsModel>>() {
    }.getType();
    private Type middlesType = new TypeToken<List<IndexMiddlesModel>>() {
    }.getType();
    private Type flashSalesType = new TypeToken<List<IndexFlashSalesModel>>() {
    }.getType();

    @Override
    public int setFragmentContentView() {
        return R.layout.index_fragment;
    }

    @Override
    public void onFragmentCreate() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // The pull-to-refresh header is a progress spinner tinted with text_color_6.
        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
        topBtn = view.findViewById(R.id.topBtn);

        // Inflated with a null parent, so the XML root's layout attributes are dropped and full
        // width with wrap height must be set by hand here.
        headerView = LinearLayout.inflate(getContext(), R.layout.index_header_view, null);
        headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indexBannerView = headerView.findViewById(R.id.indexBannerView);
        indexChannelsView = headerView.findViewById(R.id.indexChannelsView);
        indexMiddlesView = headerView.findViewById(R.id.indexMiddlesView);
        indexFlashSalesView = headerView.findViewById(R.id.indexFlashSalesView);
        // 适配器创建时才取回调，所以先设置
        indexBannerView.setIndexViewCallback(this);
        indexChannelsView.setIndexViewCallback(this);
        indexMiddlesView.setIndexViewCallback(this);
    }

    @Override
    public void setFragmentListener() {
        // The flash-sale block reports only a whole-block click, so every tap opens the flash-sale
        // list page and none opens a single item.
        indexFlashSalesView.setCallback(new IndexFlashSalesView.ConnectCallback() {
            @Override
            public void itemCallback() {
                jumpActivity(GoodsListByFlashSalesActivity.class);
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page is reset to 1 before getHotGoods reads it, so the request asks for the
                // first page and its response replaces the list and rewrites the cache; the other
                // two requests do not use page.
                super.onRefresh(refreshLayout);
                getIndexHome();
                getFlashSales();
                page = 1;
                getHotGoods();
                // Called right after the requests are sent, so the spinner stops without waiting
                // for any response.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Page moves forward before the request; if it fails, onFailureCallback steps it
                // back, e.g. a failed page 3 returns page to 2 and the next load-more asks for 3
                // again.
                page++;
                getHotGoods();
                refreshLayout.finishLoadmore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: on a 1920-pixel screen the button shows once the estimated scroll
                // reaches 960 pixels and hides again below that.
                topBtn.setVisibility(getScrollYDistance() >= (int) screenHeight / 2 ? View.VISIBLE : View.GONE);
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden at once because the scroll listener only runs when the list
                // scrolls.
                recyclerView.scrollToPosition(0);
                topBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // 先显示缓存
        if (!TextUtils.isEmpty(bynSpImpV3.getIndexData())) {
            initIndexHome(bynSpImpV3.getIndexData());
        }
        initHotGoods(TextUtils.isEmpty(bynSpImpV3.getIndexGoods()) ? "{}" : bynSpImpV3.getIndexGoods());

        // Network requests follow the cached render; with page still at 1 the hot-goods response
        // replaces the cached items.
        getIndexHome();
        getFlashSales();
        getHotGoods();
    }

    /**
     * 首页数据：幻灯片、频道、中部广告位
     */
    private void getIndexHome() {
        BynIndexUtils.getInstance(getContext()).getIndexHome(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response, BynBaseModel baseModel) {
                // Saved before rendering, so the next start shows this data from cache.
                bynSpImpV3.setIndexData(baseModel.data);
                initIndexHome(baseModel.data);
            }

            @Override
            public void onSuccessCallback(String response) {

            }

            @Override
            public void onFailureCallback(int code, String message) {
                // Only home-data failures show a toast; flash-sale and hot-goods failures stay
                // silent.
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initIndexHome(String data) {
        // Set first, so onResume and onPause start and stop the carousels once home data has been
        // drawn, from cache or network.
        isIndexHome = true;
        // Each list field is read separately, so a missing or null field only hides its own view;
        // a view shows when its list has at least one entry.
        JsonObject home = gson.fromJson(data, JsonObject.class);
        List<IndexBannerModel> banners = getList(home, "banners", bannerType);
        indexBannerView.setVisibility(banners.size() > 0 ? View.VISIBLE : View.GONE);
        indexBannerView.initBanner(banners);

        List<IndexChannelsModel> channels = getList(home, "channels", channelsType);
        indexChannelsView.setVisibility(channels.size() > 0 ? View.VISIBLE : View.GONE);
        indexChannelsView.initChannels(channels);

        List<IndexMiddlesModel> middles = getList(home, "middles", middlesType);
        indexMiddlesView.setVisibility(middles.size() > 0 ? View.VISIBLE : View.GONE);
        indexMiddlesView.initMiddles(middles);
    }

    /**
     * 取出一个列表字段，缺少时为空列表
     */
    private <T> List<T> getList(JsonObject home, String key, Type type) {
        // Gson returns null for null input, so a null home object and a missing or JSON-null key
        // all give an empty list.
        JsonElement element = home == null ? null : home.get(key);
        if (element == null || element.isJsonNull()) {
            return new ArrayList<>();
        }
        // Unchecked: the caller must pass a Type whose element type matches T.
        List<T> list = gson.fromJson(element, type);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 限时抢购场次及商品，没有场次时整块隐藏
     */
    private void getFlashSales() {
        BynGoodsUtilsV3.getInstance(getContext()).getGoodsFlashSalePost(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response, BynBaseModel baseModel) {
                // A null or empty data field still hands the view an empty list, never null.
                List<IndexFlashSalesModel> flashSales = gson.fromJson(baseModel.data, flashSalesType);
                indexFlashSalesView.initFlashSales(flashSales == null ? new ArrayList<IndexFlashSalesModel>() : flashSales);
            }

            @Override
            public void onSuccessCallback(String response) {

            }

            @Override
            public void onFailureCallback(int code, String message) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 热销商品，第一页缓存起来
     */
    private void getHotGoods() {
        BynIndexUtilsV3.getInstance(getContext()).getIndexHotGoods(page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response, BynBaseModel baseModel) {
                // Only the first page is cached, so the cache always holds what the list shows
                // right after start.
                if (page == 1) {
                    bynSpImpV3.setIndexGoods(baseModel.data);
                }
                initHotGoods(baseModel.data);
            }

            @Override
            public void onSuccessCallback(String response) {

            }

            @Override
            public void onFailureCallback(int code, String message) {
                // Only a page that load-more advanced is stepped back, so page never drops below
                // 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initHotGoods(String data) {
        // Three cases: no adapter yet, it is built with these goods and the header; page above 1,
        // items are appended, e.g. 20 items plus a 20-item page 2 gives 40; otherwise page 1
        // replaces the whole list.
        BynGoodsDataV3 goodsData = gson.fromJson(data, goodsType);
        List<BynGoodsModelV3> goods = goodsData == null || goodsData.getData() == null ? new ArrayList<BynGoodsModelV3>() : goodsData.getData();
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(headerView);
            recyclerView.setAdapter(smartRecyclerAdapter);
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

    /**
     * 保存最后一次点击的目标，登录返回后继续打开
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public void indexViewItemCallback(int pos, String title, int need_login, int target_type, Object value) {
        //跳转目标页
        map.put("0", target_type);
        map.put("1", value);
        map.put("2", title);
        // Only need_login equal to 1 with no stored token sends the user to login under request
        // code 1000; the target is already stored in map, so a successful login can open it.
        if (need_login == 1 && TjpUtils.isEmptyBynToken(getContext())) {
            onStartActivityForResult(1000, getLoginActivity());
        } else {
            jumpActivity(TargetActivity.class, false, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login for request 1000 opens the stored target; a cancelled login
        // leaves it in map, and the next click overwrites all three keys.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            jumpActivity(TargetActivity.class, false, map);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按第一可见行的高度估算滚动距离
     */
    private int getScrollYDistance() {
        // Assumes every row above is as tall as the first visible one, so the result is exact only
        // while rows share that height; e.g. position 3, height 400, top -150 gives 3*400+150 =
        // 1350.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            if (firstVisiableChildView != null) {
                return position * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 轮播随页面显示开始、隐藏停止
        if (isIndexHome) {
            indexBannerView.onResume();
            indexMiddlesView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isIndexHome) {
            indexBannerView.onPause();
            indexMiddlesView.onPause();
        }
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }
}
