/*
 * Shows a coupon index screen: it loads index data through YzCouponUtils, parses it into a
 * YzCouponIndexModel and fills a vertical list of categories. The list's header holds a
 * five-column hot-brand grid and an inline category tag bar. A second tag bar lives in the child
 * fragment couponCategoryTagFragment. Both tag bars share one callback that scrolls the list, and
 * list scrolling moves the selected tag in both through switchViewTag and shows or hides
 * headerLin. The call order is: findFragmentViewById binds views, setFragmentListener wires
 * listeners, onFragmentActivityCreated starts the first load, and pull-to-refresh reloads.
 */
package com.renmefen.tjp.fragment.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.coupon.CouponListActivity;
import com.renmefen.tjp.activity.coupon.CouponOrderActivity;
import com.renmefen.tjp.adapter.coupon.CouponBrandAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.renmefen.tjp.view.coupon.CouponCategoryTagView;
import com.renmefen.tjp.yunzhong.adapter.coupon.YzCouponCategoryAdapter;
import com.renmefen.tjp.yunzhong.adapter.coupon.YzCouponHotBrandAdapter;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponBrandModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponCategoryModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponIndexModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponIndexFragment extends BaseProjectFragment {

    /**
     * Inflated once by initHeaderView and reused on every reload. couponHotBrandRecyclerView,
     * couponCategoryTagView and headerViewLin are looked up inside it.
     */
    View headerView;
    RecyclerView couponHotBrandRecyclerView;
    CouponCategoryTagView couponCategoryTagView;

    /**
     * The latest parsed response, read by the three header fill methods. It stays null until a
     * response with non-empty data arrives.
     */
    private YzCouponIndexModel yzCouponIndexModel;

    private YzCouponHotBrandAdapter yzCouponHotBrandAdapter;


    /**
     * Created lazily in initView with 5 spans, before initHeaderView attaches it to the hot-brand
     * grid. Since the header is inflated only once, this single manager stays bound to that one
     * grid.
     */
    private GridLayoutManager gridLayoutManager;

    protected TwinklingRefreshLayout twinklingRefreshLayout;

    protected RecyclerView recyclerView;

    /**
     * Shared by the header tag bar and the fragment tag bar. scrollToPositionWithOffset with
     * offset 0 puts the chosen row's top at the list's top edge, not just somewhere in view. The
     * cast relies on the LinearLayoutManager set in findFragmentViewById. Any index above 0
     * reveals the pinned title, and both bars are then synced with notify false.
     */
    protected CouponCategoryTagView.CouponCategoryTagCallback couponCategoryTagCallback = new CouponCategoryTagView.CouponCategoryTagCallback() {
        @Override
        public void couponTagChange(int index) {
            recyclerView.scrollToPosition(index);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);

            if (index > 0) {
                showTitle();
            }
            switchViewTag(index, false);
        }
    };


    /**
     * The visibility check skips redundant setVisibility calls, since onScrolled may call this on
     * every scroll frame. headerLin must already be bound by findFragmentViewById.
     */
    private void showTitle() {
        if (headerLin.getVisibility() == View.GONE) {
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE) {
            headerLin.setVisibility(View.GONE);
        }
    }

    private FragmentManager fragmentManager;

    private LinearLayout headerLin;

    /**
     * Both are caches written by getScrollYDistance and read in onScrolled right after it. Both
     * stay 0 until a visible row has been measured.
     */
    private int rowHeight = 0;
    private int rowHeaderHeight = 0;

    /**
     * The adapter position of the first visible row, as last measured by getScrollYDistance.
     */
    private int position;

    /**
     * Estimates the list's vertical scroll offset by assuming every row above is as tall as the
     * first visible one. For example, position 2, row height 300 and top -50 give 2 * 300 + 50 =
     * 650. It also updates position, rowHeight and rowHeaderHeight, which onScrolled reads right
     * after. It returns 0 when no layout manager or visible row is found.
     */
    private int getScrollYDistance() {

        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(position);
                if (firstVisibleChildView != null) {
                    rowHeight = firstVisibleChildView.getHeight();
                    // rowHeaderHeight is the height of the row's own headerLin, or 0 when the row
                    // has none. It widens the band in which the pinned title is shown.
                    LinearLayout itemHeaderLin = firstVisibleChildView.findViewById(R.id.headerLin);
                    if (itemHeaderLin == null) {
                        rowHeaderHeight = 0;
                    } else {
                        rowHeaderHeight = itemHeaderLin.getHeight();
                    }
                    return (position * rowHeight - firstVisibleChildView.getTop());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return 0;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.coupon_index_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is the only gesture used here, because load-more is disabled below. The
        // ProgressLayout is the spinner shown while pulling.
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);

        fragmentManager = getChildFragmentManager();

        headerLin = (LinearLayout) view.findViewById(R.id.headerLin);
        // The cast and the callback registration assume the layout declares a
        // CouponCategoryTagFragment under this id. If it does not, this call fails with a null
        // reference.
        couponCategoryTagFragment = (CouponCategoryTagFragment) fragmentManager.findFragmentById(R.id.couponCategoryTagFragment);
        couponCategoryTagFragment.setCouponCategoryCallback(couponCategoryTagCallback);

    }

    /**
     * The Gson target type that initView uses to parse the response's data string.
     */
    private Type type = new TypeToken<YzCouponIndexModel>() {
    }.getType();

    private List<YzCouponCategoryModel> couponCategoryModels;

    private YzCouponCategoryAdapter yzCouponCategoryAdapter;

    @Override
    public void post(Object data) {

    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void setFragmentListener() {
        // Sets up the title bar. The left button closes the host activity and the right button
        // opens CouponOrderActivity.
        setSysTitleColor(R.color.bg_color_2, false);
        setTitleView("我的卡券");
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        setRight1Btn("订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CouponOrderActivity.class);
            }
        });


        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh runs without the loading dialog. finishRefreshing is called right
                // after the request is started, so the spinner closes before the response arrives.
                getCouponIndex(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int distance = getScrollYDistance();

                // Scrolling down shows the pinned title inside the band rowHeight ±
                // rowHeaderHeight, or once the first row has left the top. With 400 and 60, that
                // band is 340 to 460.
                if (dy > 0) {
                    if ((distance >= (rowHeight - rowHeaderHeight) && distance <= (rowHeight + rowHeaderHeight)) || position > 0) {
                        showTitle();
                    }
                } else if (distance <= (rowHeight - rowHeaderHeight) && position == 0) {
                    hideTitle();
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Tags are synced only while the list is dragging or settling. onScrolled calls
                // made in the idle state, for example after a layout, leave the selected tag
                // alone.
                if (layoutManager != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    switchViewTag(firstVisibleItemPosition, false);
                }
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        init();
    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    private void init() {
        getCouponIndex(false);
    }


    /**
     * On success, initView rebuilds the list from the data string. An authorization failure opens
     * the login activity, and other failures toast the message. onComplete dismisses the loading
     * dialog whether or not it was shown.
     */
    public void getCouponIndex(boolean isLoadingDialogShowFlag) {

        if (isLoadingDialogShowFlag) {
            showSweetDialogLoading("加载中...");
        }

        YzCouponUtils.getInstance(getContext()).getCouponIndex(new YzHttpCallback() {

            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                initView(yzBaseModel.data);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

        });
    }

    /**
     * The grid manager is created before the empty check, so it exists on every later call. Empty
     * data returns early and keeps whatever adapter the list already has. A null category list
     * becomes an empty one, so the category adapter always gets a non-null list. Each successful
     * call builds new adapters and replaces the list's adapter.
     */
    private void initView(String data) {

        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(getContext(), 5);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }

        yzCouponIndexModel = gson.fromJson(data, type);

        if (yzCouponIndexModel.getCategory() == null) {
            couponCategoryModels = new ArrayList<YzCouponCategoryModel>();
        } else {
            couponCategoryModels = yzCouponIndexModel.getCategory();
        }

        yzCouponCategoryAdapter = new YzCouponCategoryAdapter(
                getContext(),
                couponCategoryModels,
                couponBrandCallback
        );

        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(yzCouponCategoryAdapter);

        // The header is attached before setAdapter, so it is already there on the first layout of
        // the new adapter.
        smartRecyclerAdapter.setHeaderView(initHeaderView());


        recyclerView.setAdapter(smartRecyclerAdapter);
    }

    protected CouponCategoryTagFragment couponCategoryTagFragment;

    LinearLayout headerViewLin;

    /**
     * Views are inflated and bound only on the first call. The finally block runs the three fill
     * steps on every call, so a refresh puts new hot brands and categories into the same header
     * view.
     */
    private View initHeaderView() {
        try {
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.coupon_header_view, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
                couponHotBrandRecyclerView = headerView.findViewById(R.id.couponHotBrandRecyclerView);
                couponHotBrandRecyclerView.setLayoutManager(gridLayoutManager);
                headerViewLin = headerView.findViewById(R.id.headerLin);
                couponCategoryTagView = headerView.findViewById(R.id.couponCategoryTagView);
                couponCategoryTagView.initCouponCategoryTagCallback(couponCategoryTagCallback);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            initCouponHotBrand();
            initCouponCategoryTagView();
            initCouponCategoryTagViewByFragment();
        }

        return headerView;
    }

    /**
     * The fragment's tag bar gets data only when categories are present. Otherwise it keeps
     * whatever it was last given.
     */
    private void initCouponCategoryTagViewByFragment() {
        if (yzCouponIndexModel.getCategory() != null && yzCouponIndexModel.getCategory().size() > 0) {
            couponCategoryTagFragment.initData(yzCouponIndexModel.getCategory());
        }
    }

    /**
     * When there are no categories, the inline tag section headerViewLin is hidden. Otherwise it
     * is shown and filled with the categories.
     */
    private void initCouponCategoryTagView() {
        if ((yzCouponIndexModel.getCategory() == null || yzCouponIndexModel.getCategory().size() <= 0)) {
            headerViewLin.setVisibility(View.GONE);
        } else {
            headerViewLin.setVisibility(View.VISIBLE);
            couponCategoryTagView.initData(yzCouponIndexModel.getCategory());
        }
    }

    /**
     * A new hot-brand adapter is set only when the hot list is non-empty. With an empty or null
     * list, the grid keeps its earlier adapter, if there is one.
     */
    private void initCouponHotBrand() {
        if (yzCouponIndexModel.getHot() != null && yzCouponIndexModel.getHot().size() > 0) {
            yzCouponHotBrandAdapter = new YzCouponHotBrandAdapter(
                    getContext(),
                    yzCouponIndexModel.getHot(),
                    couponBrandCallback
            );

            couponHotBrandRecyclerView.setAdapter(yzCouponHotBrandAdapter);
        }
    }

    /**
     * tag滑动key重置
     */
    public void switchViewTag(int index, boolean notify) {

        if (couponCategoryTagView != null) {
            couponCategoryTagView.switchSortTag(index, false);
        }

        if (couponCategoryTagFragment != null) {
            couponCategoryTagFragment.switchSortTag(index, notify);
        }
    }

    /**
     * Opens CouponListActivity for the tapped brand. The brand's name, id and logo are passed
     * under the keys "0", "1" and "2".
     */
    private CouponBrandAdapter.ConnectCallback<YzCouponBrandModel> couponBrandCallback = new CouponBrandAdapter.ConnectCallback<YzCouponBrandModel>() {
        @Override
        public void itemCallback(int position, YzCouponBrandModel model) {

            Map map = new HashMap<>();
            map.put("0", model.getName());
            map.put("1", model.getId());
            map.put("2", model.getLogo());
            jumpActivity(CouponListActivity.class, false, map);

        }
    };

    /**
     * Calls placeFixedCouponOrder and toasts the returned string on both success and failure.
     * Authorization failure and completion do nothing here.
     */
    private void loadCouponOrderList() {


        BynCouponUtilsV3.getInstance(getContext()).placeFixedCouponOrder(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String s, BynBaseModel bynBaseModel) {
                showToast(s);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int code, String s) {
                showToast(s);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onComplete() {

            }

        });
    }
}
