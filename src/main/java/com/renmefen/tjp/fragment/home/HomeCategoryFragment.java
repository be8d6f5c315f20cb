/*
 * Shows a paged list of goods for the category passed in the arguments. A banner header above the
 * list holds a subcategory grid and a sort filter, a second filter lives in a child fragment, and
 * headerLin is shown or hidden as the list scrolls. Refresh, load-more and filter changes all go
 * through getGoods, whose success hands the response's data string to initView. initView builds
 * the adapter and header on the first response, appends when page is above 1, and otherwise
 * replaces the list. The scroll listener calls getScrollYDistance, which also updates position,
 * rowHeight and rowHeaderHeight before the listener compares them.
 */
package com.renmefen.tjp.fragment.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;
import com.renmefen.tjp.adapter.category.CategoryGridAdapter;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.view.goods.GoodsFilterView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryFragment extends BaseMenuFragment implements View.OnClickListener {

    /**
     * Uses an anonymous TypeToken subclass to capture the BynGoodsDataV3 type, so initView can
     * parse the data string with gson.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private GoodsFilterFragment goodsFilterFragment;
    private LinearLayout headerLin;

    private ImageButton topBtn;

    GoodsFilterView goodsFilterView;
    RecyclerView categoryRecyclerView;

    private DisplayMetrics localDisplayMetrics;
    private float screenWidth;
    private float screenHeight;

    View headerView;

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    private GoodsListAdapter goodsListAdapter;

    CategoryGridAdapter categoryGridAdapter;

    private BynGoodsDataV3 bynGoodsData;
    private List<BynGoodsModelV3> goods;

    private BynCategoryModelV3 bynCategoryModel;

    /**
     * Page number, starting at 1. initGoods resets it, load-more raises it before requesting, and
     * a failed request lowers it again while it is above 1.
     */
    private int page = 1;

    /**
     * These three fields are rewritten by getScrollYDistance on every scroll event and then read
     * by onScrolled in the same call.
     */
    private int rowHeight = 0;
    private int rowHeaderHeight = 0;
    private int position;

    /**
     * Current sort tag, empty until a filter reports a choice. It is sent with every goods request
     * and pushed to both filters by switchSortTag.
     */
    private String sort = "";

    @Override
    public void onFragmentCreate() {
        // The arguments must exist and hold a BynCategoryModelV3 under key "0". A missing bundle
        // throws here, and a null model would later throw in getGoods at getId().
        bynCategoryModel = (BynCategoryModelV3) getArguments().getSerializable("0");

        localDisplayMetrics = this.getResources().getDisplayMetrics();
        // Only the height is read. Half of it is the scroll offset at which the back-to-top button
        // appears.
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        // This local ProgressLayout shadows the headerView field. The field is the list banner
        // built in initHeaderView.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        fragmentManager = getChildFragmentManager();
        headerLin = (LinearLayout) view.findViewById(R.id.headerLin);
        // The filter fragment must be declared in this fragment's layout, otherwise
        // findFragmentById returns null and the next line throws.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        goodsFilterFragment.setType(getFilterType());

        LinearLayout.inflate(getContext(), R.layout.category_header_view, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));

        topBtn = (ImageButton) view.findViewById(R.id.topBtn);
    }


    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // A pull-to-refresh restarts from page 1 with the current sort and shows no
                // loading dialog.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // The page is raised before the request so getGoods asks for the next page.
                // onFailureCallback undoes this if the request fails.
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

                int scrollYDistance = getScrollYDistance();

                // The cast applies to screenHeight before the integer division, so a height of
                // 1921 px gives a threshold of 960.
                if (scrollYDistance >= ((int) screenHeight / 2)) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                // Scrolling down shows the pinned title inside the band rowHeight ±
                // rowHeaderHeight or once the first row is off screen. Scrolling up hides it only when row 0 is
                // first again and the offset is at or above the band's lower edge.
                if (dy > 0) {
                    // Example: with rowHeight 300 and rowHeaderHeight 40 the band is 260 to 340.
                    // Scrolling down at offset 270 shows the title, while offset 350 shows it only
                    // if position is above 0. A dy of 0 takes the hide branch below.
                    if ((scrollYDistance >= (rowHeight - rowHeaderHeight) && scrollYDistance <= (rowHeight + rowHeaderHeight)) || position > 0) {
                        showTitle();
                    }
                } else {
                    if ((scrollYDistance <= (rowHeight - rowHeaderHeight)) && position == 0) {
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
     * Visibility changes only from GONE to VISIBLE. An INVISIBLE headerLin is left as it is, and
     * repeated scroll events cost nothing once it is shown.
     */
    private void showTitle() {
        if (headerLin.getVisibility() == View.GONE) {
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showTitle: only a VISIBLE headerLin is set to GONE.
     */
    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE) {
            headerLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Filter mode handed to the filter fragment; FILTER_TYPE_SEARCH unless a subclass overrides it.
     */
    protected int getFilterType() {
        return GoodsListBySearchFragment.FILTER_TYPE_SEARCH;
    }

    /**
     * One callback instance is registered on both the pinned filter fragment and the header
     * GoodsFilterView. A choice in either one syncs both and reloads from page 1.
     */
    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {
        @Override
        public void filterChange(String sortTag) {
            // Passing notify as false keeps the filter fragment from being asked to report this
            // change back, which would otherwise feed filterChange a second time.
            switchSortTag(sortTag, false);
            sort = sortTag;
            initGoods(false);
        }

        @Override
        public void filterCouponChange(int tag) {

        }
    };

    @Override
    public void onFragmentActivityCreated() {
        // The first load runs once the activity exists, with no loading dialog.
        initGoods(false);
    }

    private void initGoods(boolean isInitLoading) {

        if (isInitLoading) {
            showSweetDialogLoading("加载中...");
        }

        // Resetting to page 1 makes initView replace the list instead of appending to it.
        page = 1;

        getGoods(sort);
    }

    private void getGoods(String sort) {
        // The request reads the page field at call time, so the caller must set page first. Only
        // the two-argument success callback updates the list.
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(page, bynCategoryModel.getId(), sort, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response) {

            }

            @Override
            public void onSuccessCallback(String response, BynBaseModel bynBaseModel) {
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int error_code, String msg) {
                // Example: a load-more raised page to 3 and failed, so page returns to 2 and the
                // next load-more asks for 3 again. A failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Runs after success or failure and closes the loading dialog opened by
                // initGoods(true).
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private void initView(String data) {
        // A null data list becomes an empty one, so the adapter never receives null.
        bynGoodsData = gson.fromJson(data, type);
        if (bynGoodsData.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = bynGoodsData.getData();
        }

        // The first response creates the adapter and wraps it with the banner header, whatever the
        // page. Later responses append when page is above 1 and replace the list otherwise.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else if (page > 1) {
            // An empty later page leaves the list unchanged and skips the refresh.
            if (goods != null && goods.size() > 0) {
                for (BynGoodsModelV3 bynGoodsModel : goods) {
                    goodsListAdapter.addItem(bynGoodsModel);
                }
                goodsListAdapter.notifyDataSetChanged();
            }
        } else {
            goodsListAdapter.setModels(goods);
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Number of rows in the subcategory pager grid. It is 1 for up to five children and 2
     * otherwise, with 82 dp of height per row.
     */
    int rows = 1;

    /**
     * Inflates the banner once and reuses it. Each call also syncs the sort tag and the filter
     * callback, then sizes the subcategory grid from the number of children.
     */
    private View initHeaderView() {
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), R.layout.category_banner_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            goodsFilterView = (GoodsFilterView) headerView.findViewById(R.id.goodsFilterView);
            categoryRecyclerView = (RecyclerView) headerView.findViewById(R.id.categoryRecyclerView);
        }

        // goodsFilterView has just been found in the banner, so this sync reaches the header
        // filter as well as the filter fragment.
        switchSortTag(sort, false);

        if (bynCategoryModel != null && bynCategoryModel.getChildren() != null && bynCategoryModel.getChildren().size() > 0) {
            // Example: 7 children give 2 rows, a 164 dp grid and 10 cells per page of 5 columns,
            // so all 7 fit on one page; 12 children spill 2 onto a second horizontal page.
            if (bynCategoryModel.getChildren().size() <= 5) {
                rows = 1;
                categoryRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), 82.0F)));
            } else {
                rows = 2;
                categoryRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), 82.0F * 2)));
            }

            // The layout manager is created only with the first adapter. A later call that changes
            // rows resizes the view but keeps the earlier row count.
            if (categoryGridAdapter == null) {
                PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(rows, 5, PagerGridLayoutManager.HORIZONTAL);

                categoryGridAdapter = new CategoryGridAdapter(getContext(), bynCategoryModel.getChildren(), categoryCallback);

                categoryRecyclerView.setLayoutManager(pagerGridLayoutManager);
                categoryRecyclerView.setAdapter(categoryGridAdapter);
            } else {
                categoryGridAdapter.setModels(bynCategoryModel.getChildren());
                categoryGridAdapter.notifyDataSetChanged();
            }
        }

        initGoodsFilterView();

        return headerView;
    }


    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    /**
     * Tapping a subcategory opens the category list screen, with the tapped child model under key
     * "0".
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
     * Either filter may be absent. The header one exists only after the first response, and it is
     * always switched without notifying its callback.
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
     * Tapping a goods item opens the detail screen with platform id, item id and activity id under
     * keys "0", "1" and "2".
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

    /**
     * 返回滑动Y方向距离
     */
    private int getScrollYDistance() {
        // Any exception, such as a layout manager that is not a LinearLayoutManager, is printed
        // and the method falls through to return 0.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);

                if (firstVisiableChildView != null) {
                    // The first visible row's height stands in for every row above it, so the
                    // estimate is exact only when those rows share that height.
                    rowHeight = firstVisiableChildView.getHeight();

                    // rowHeaderHeight stays 0 when the first visible row has no headerLin child,
                    // which collapses the show-title band to the single offset rowHeight.
                    LinearLayout headerLinView = (LinearLayout) firstVisiableChildView.findViewById(R.id.headerLin);

                    if (headerLinView != null) {
                        rowHeaderHeight = headerLinView.getHeight();
                    } else {
                        rowHeaderHeight = 0;
                    }

                    // Example: position 2, rowHeight 300 and a top of -50 give 2 × 300 + 50 = 650
                    // px scrolled.
                    return (position * rowHeight) - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero is also returned when no layout manager or first visible view is found. The caller
        // then treats the list as scrolled to the top and hides the back-to-top button.
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
    }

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
}
