/*
 * Shows a paged goods list for a search type and value taken from the fragment arguments. The list
 * sits in a pull-to-refresh layout, with a header holding a filter view and a sticky filter
 * fragment that appears while scrolling. initGoods resets to page 1 and bumps requestGeneration,
 * and getGoods picks a request by searchType. A response goes through onSuccessCallback to
 * initView, which shows or removes the empty-state child fragment and then fills or extends the
 * adapter. Load-more raises page and fetches again, and a failure rolls page back. Subclasses
 * override getGoods to call other goods utilities, passing the fragment itself as the callback.
 */
package com.renmefen.tjp.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;
import com.renmefen.tjp.activity.GoodsListBySearchActivity;
import com.renmefen.tjp.adapter.category.CategoryGridAdapter;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.fragment.error.DataEmptyFragment;
import com.renmefen.tjp.fragment.home.GoodsFilterFragment;
import com.renmefen.tjp.view.goods.GoodsFilterView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListBySearchFragment extends BaseProjectFragment implements View.OnClickListener, BynHttpCallback {

    /**
     * Values are read from argument "0". The base getGoods sends a request only for CATEGORY,
     * KEYWORD and ACTIVITY_TYPE; for the other values it sends nothing.
     */
    public static final int SEARCH_TYPE_CATEGORY = 0;
    public static final int SEARCH_TYPE_KEYWORD = 1;
    public static final int SEARCH_TYPE_ACTIVITY_TYPE = 2;
    public static final int SEARCH_TYPE_ALBUM = 4;
    public static final int SEARCH_TYPE_TB_MATERIAL = 5;
    public static final int SEARCH_TYPE_PDD_TOP = 6;
    /**
     * getFilterType hands this value to both the header filter view and the sticky filter
     * fragment; an override can return FILTER_TYPE_ALBUM.
     */
    public static final int FILTER_TYPE_SEARCH = 0;
    public static final int FILTER_TYPE_ALBUM = 1;
    private GoodsListBySearchActivity activity;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayout headerLin;
    private RecyclerView recyclerView;
    private ImageButton topBtn;
    private DataEmptyFragment dataEmptyFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private GoodsListAdapter goodsListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Gson target type used by initBynGoods to parse the data payload of a response.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    private DisplayMetrics localDisplayMetrics;
    /**
     * The back-to-top button appears once the estimated scroll offset reaches half of this height.
     */
    private float screenHeight;
    private float screenWidth;
    private GoodsFilterFragment goodsFilterFragment;
    /**
     * One-based page number sent with each request. It is reset to 1 by initGoods, raised by
     * load-more and lowered again on failure while above 1.
     */
    protected int page = 1;
    /**
     * Raised on every initGoods. Callbacks from currentRequestCallback capture it and drop failure
     * and data results from older values, so a late reply cannot overwrite the list. For example,
     * search A runs as generation 1 and then B as 2; A's reply still carries 1 and is ignored.
     * Load-more keeps the value, so later pages of the same search still arrive.
     */
    private int requestGeneration = 0;
    /**
     * Holds only the most recently parsed page; initAdapter either replaces the adapter's models
     * with it or appends it.
     */
    private List<BynGoodsModelV3> goods;
    /**
     * Both heights are rewritten by getScrollYDistance on every scroll and drive the sticky filter
     * rules.
     */
    private int rowHeight = 0;
    private int rowHeaderHeight = 0;
    /**
     * Current sort tag, empty by default, sent with every request and re-applied to the filters
     * whenever the header is built.
     */
    protected String sort = "";
    int rows = 1;

    View headerView;

    // 商品筛选
    GoodsFilterView goodsFilterView;
    /**
     * Shared by the header filter view and the sticky filter fragment. A change first syncs both
     * filters with notify false, so neither fires this callback again. It then stores the sort and
     * reloads from page 1.
     */
    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {
        @Override
        public void filterChange(String sort) {
            switchSortTag(sort, false);
            GoodsListBySearchFragment.this.sort = sort;
            initGoods(false);
        }

        @Override
        public void filterCouponChange(int couponCount) {
            filterChangeBase(couponCount);
        }

    };

    CategoryGridAdapter categoryGridAdapter;
    RecyclerView categoryRecyclerView;

    /**
     * A category click opens the category list activity with the category model under key "0".
     */
    private CategoryGridAdapter.ConnectCallback categoryCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 data) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", data);
            jumpActivity(GoodsListByCategoryActivity.class, false, map);
        }
    };

    /**
     * A goods click opens the detail activity with platform id, item id and activity id under keys
     * "0", "1" and "2".
     */
    private GoodsItemCallback goodsCallback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 data) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", data.getPlatform_id());
            map.put("1", data.getItem_id());
            map.put("2", data.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }
    };

    protected int searchType;
    protected String searchValue;

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * Receives a new search value and reloads from page 1 without a loading dialog; an object that
     * is not a String throws ClassCastException here.
     */
    @Override
    public void post(Object object) {
        searchValue = (String) object;
        initGoods(false);
    }

    @Override
    public void post() {

    }

    /**
     * activity stays null unless the host is GoodsListBySearchActivity; onResume then skips its
     * sync and getParentSearchValue returns "". getArguments() must be set, and type defaults to
     * KEYWORD, value to "".
     */
    @Override
    public void onFragmentCreate() {
        if (getActivity() instanceof GoodsListBySearchActivity) {
            activity = (GoodsListBySearchActivity) getActivity();
        }
        searchType = getArguments().getInt("0", SEARCH_TYPE_KEYWORD);
        searchValue = getArguments().getString("1", "");
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // ViewPager2 re-adds this same instance with a new view after recycling its page: the list adapter and
        // header belong to the old view, so they are made again for the new one.
        goodsListAdapter = null;
        this.headerView = null;
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        fragmentManager = getChildFragmentManager();
        headerLin = view.findViewById(R.id.headerLin);
        // The layout must contain the sticky filter fragment under this id; otherwise the next
        // line throws on null.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        goodsFilterFragment.setType(getFilterType());

        View.inflate(getContext(), R.layout.category_header_view, null);
        recyclerView = view.findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        // Refresh reloads from page 1, and the spinner is finished as soon as initGoods returns
        // rather than from a response callback.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more raises page before fetching with the current sort; onFailureCallback
                // lowers it again. The generation is unchanged, so this page's reply is accepted.
                page++;
                getGoods(sort);
                refreshLayout.finishLoadmore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = getScrollYDistance();
                // The cast applies before the division: a screen height of 2000 gives a threshold
                // of 1000 pixels.
                if (distance >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                // Scrolling down shows the sticky filter header within one header height of the
                // first item's height, or once the first item has scrolled away. For example, with
                // rowHeight 600 and rowHeaderHeight 120 it shows between 480 and 720. Scrolling up
                // hides it only while item 0 is still first.
                if (dy > 0) {
                    if ((distance >= rowHeight - rowHeaderHeight && distance <= rowHeight + rowHeaderHeight)
                            || (position > 0)) {
                        showTitle();
                    }
                } else {
                    if (distance <= rowHeight - rowHeaderHeight && (position == 0)) {
                        hideTitle();
                    }
                }

            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * showTitle and hideTitle change visibility only when the state differs, so repeated scroll
     * events cost nothing.
     */
    private void showTitle() {
        if (headerLin.getVisibility() == View.GONE)
            headerLin.setVisibility(View.VISIBLE);
    }


    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE)
            headerLin.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFragmentActivityCreated() {
        initGoods(false);
    }

    /**
     * Every full reload goes through here: page 1, new generation, then the request with the
     * stored sort.
     */
    protected void initGoods(boolean showLoading) {
        if (showLoading) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        // The generation must rise before getGoods, because the callback built during the request
        // captures the current value.
        requestGeneration++;
        getGoods(sort);
    }

    private void getGoods(String sort) {
        this.sort = sort;
        getGoods();
    }

    /**
     * For CATEGORY and ACTIVITY_TYPE, searchValue is parsed with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException. Other types send no request and get no
     * callback.
     */
    public void getGoods() {
        if (searchType != SEARCH_TYPE_CATEGORY) {
            if (searchType == SEARCH_TYPE_KEYWORD) {
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(this.page, this.searchValue, this.sort, currentRequestCallback());
            } else if (searchType == SEARCH_TYPE_ACTIVITY_TYPE) {
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(this.page, Integer.parseInt(this.searchValue), this.sort, currentRequestCallback());
            }
        } else {
            BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(this.page, Integer.parseInt(this.searchValue), this.sort, currentRequestCallback());
        }
    }

    /**
     * Only the failure and success-with-model callbacks are filtered by generation. onComplete
     * always passes through, so the loading dialog is dismissed even for a stale reply.
     */
    private BynHttpCallback currentRequestCallback() {
        final int generation = requestGeneration;
        return new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response) {
                GoodsListBySearchFragment.this.onSuccessCallback(response);
            }

            @Override
            public void onFailureCallback(int code, String message) {
                if (generation == requestGeneration) {
                    GoodsListBySearchFragment.this.onFailureCallback(code, message);
                }
            }

            @Override
            public void onSuccessCallback(String response, BynBaseModel baseModel) {
                if (generation == requestGeneration) {
                    GoodsListBySearchFragment.this.onSuccessCallback(response, baseModel);
                }
            }

            @Override
            public void onComplete() {
                GoodsListBySearchFragment.this.onComplete();
            }

            @Override
            public void onAuthorizationFailureCallback() {
                GoodsListBySearchFragment.this.onAuthorizationFailureCallback();
            }
        };
    }

    /**
     * Never returns null: a payload that parses to null, or that has no data list, yields an empty
     * list.
     */
    protected List<BynGoodsModelV3> initBynGoods(String json) {
        BynGoodsDataV3 goodsData = gson.fromJson(json, type);
        return goodsData == null || goodsData.getData() == null ? new ArrayList<>() : goodsData.getData();
    }

    /**
     * On page 1 with no goods, the empty-state fragment is added, unless it is already added, and
     * its frame is shown. Any other result removes it and hides the frame. Either way the adapter
     * is then updated.
     */
    private void initView(String data) {
        this.goods = initBynGoods(data);

        fragmentTransaction = fragmentManager.beginTransaction();
        if (page == 1) {
            if (this.goods == null || this.goods.size() == 0) {
                if (!getErrorFragment().isAdded()) {
                    this.goods = new ArrayList<>();
                    fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                    fragmentTransaction.commitAllowingStateLoss();
                    visibilityErrorViewFrame(View.VISIBLE);
                    initAdapter();
                }
            } else {
                fragmentTransaction.remove(getErrorFragment()).commitAllowingStateLoss();
                visibilityErrorViewFrame(View.GONE);
            }
        } else {
            // A successful later page also removes the empty state, even though that state is only
            // added on page 1.
            fragmentTransaction.remove(getErrorFragment()).commitAllowingStateLoss();
            visibilityErrorViewFrame(View.GONE);
        }
        initAdapter();
    }

    /**
     * The first call after a new view creates the adapter around the current goods and wraps it
     * with the header. Later calls replace the models on page 1 or append on later pages. For
     * example, two load-mores of 20 items on top of page 1 leave 60 items.
     */
    private void initAdapter() {
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), this.goods, goodsCallback);
            SmartRecyclerAdapter wrapAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            wrapAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(wrapAdapter);
        } else {
            if (page > 1) {
                for (BynGoodsModelV3 good : this.goods) {
                    goodsListAdapter.addItem(good);
                }
            } else {
                goodsListAdapter.setModels(this.goods);
            }
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The header is inflated once per view, because findFragmentViewById clears headerView, and it
     * uses the overridable getHeaderView layout. The stored sort is re-applied on every call.
     */
    protected View initHeaderView() {
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), getHeaderView(), null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            goodsFilterView = headerView.findViewById(R.id.goodsFilterView);
            goodsFilterView.setType(getFilterType());
            categoryRecyclerView = headerView.findViewById(R.id.categoryRecyclerView);
            initGoodsFilterView();
        }
        switchSortTag(sort, false);
        return headerView;
    }

    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    /**
     * The header filter is always switched with notify false. Only the sticky filter fragment
     * receives the flag, which decides whether its callback fires.
     */
    public void switchSortTag(String sort, boolean notify) {
        if (goodsFilterView != null) {
            goodsFilterView.switchSortTag(sort, false);
        }
        if (goodsFilterFragment != null) {
            goodsFilterFragment.switchSortTag(sort, notify);
        }
    }

    /**
     * First visible adapter position from the last scroll estimate. The sticky filter rules read
     * it: above 0 forces show, and hiding needs 0.
     */
    private int position;

    /**
     * Estimates the scroll offset by assuming every item above is as tall as the first visible
     * one. For example, position 2, height 300 and top -50 give 650. As a side effect it updates
     * rowHeight and rowHeaderHeight (0 when the item has no headerLin). It returns 0 when nothing
     * is laid out or on an exception.
     */
    private int getScrollYDistance() {
        int position = 0;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                this.position = position;
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int rowHeight = firstVisiableChildView.getHeight();
                    this.rowHeight = rowHeight;
                    LinearLayout headerLinView = firstVisiableChildView.findViewById(R.id.headerLin);
                    this.rowHeaderHeight = 0;
                    if (headerLinView != null) {
                        this.rowHeaderHeight = headerLinView.getHeight();
                    }
                    return (position) * rowHeight - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onSuccessCallback(String response) {

    }

    /**
     * Undoes the load-more increment, so the next load-more asks for the same page again; page 1
     * is left as it is.
     */
    @Override
    public void onFailureCallback(int code, String message) {
        if (page > 1) {
            page--;
        }
    }

    /**
     * baseModel must be non-null; its data string is parsed and displayed by initView.
     */
    @Override
    public void onSuccessCallback(String response, BynBaseModel baseModel) {
        initView(baseModel.data);
    }

    /**
     * Closes the dialog opened by initGoods(true) or onResume; it is called for every request,
     * stale ones included.
     */
    @Override
    public void onComplete() {
        dismissSweetAlertLoadingDialog();
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    public String getParentSearchValue() {
        return activity != null ? activity.getParentSearchValue() : "";
    }

    /**
     * Only when hosted by the search activity: an empty parent value shows a prompt and loads
     * nothing. A different value is adopted and reloaded behind a loading dialog. An equal value
     * leaves the list as it is.
     */
    @Override
    public void onResume() {
        if (activity != null) {
            if (TextUtils.isEmpty(getParentSearchValue())) {
                showToast("请先输入关键词");
            } else if (!getParentSearchValue().equals(searchValue)) {
                searchValue = getParentSearchValue();
                showSweetDialogLoading("加载中...");
                initGoods(false);
            }
        }
        super.onResume();
    }

    /**
     * The empty-state retry reloads from page 1 and shows the loading dialog.
     */
    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            page = 1;
            initGoods(true);
        }
    };

    /**
     * Created lazily once per fragment instance and reused across views, with the image under "0",
     * the message under "1" and the retry callback.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "很遗憾，没有找到此商品");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    /**
     * Empty in this class, so coupon-count changes from the filters cause no reload here.
     */
    public void filterChangeBase(int couponCount) {

    }

    /**
     * Overridable hook for the filter type given to both filters.
     */
    protected int getFilterType() {
        return FILTER_TYPE_SEARCH;
    }

    /**
     * Overridable hook for the header layout. That layout must contain goodsFilterView and
     * categoryRecyclerView, because initHeaderView looks both up.
     */
    protected int getHeaderView() {
        return R.layout.category_banner_view;
    }
}
