/*
 * Lists the user's orders page by page for one settlement status, with pull-to-refresh, load-more,
 * an empty-state fragment and a header that holds a status selector. The fragment is its own
 * BynHttpCallback. getOrders sends a request for the current status and page, and on success
 * initView parses the returned page, then replaces or appends the adapter rows and shows or hides
 * DataEmptyFragment. A status change from either the header's OrdersTypeView or the child
 * OrderTypeViewFragment goes through one callback, which syncs both selectors and reloads from
 * page 1. Scrolling toggles a back-to-top button and headerLin based on an estimated scroll
 * offset.
 */
package com.renmefen.tjp.fragment.order;

import android.os.Bundle;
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
import com.renmefen.tjp.adapter.order.ListDividerItemHeaderDecorationOrder;
import com.renmefen.tjp.adapter.order.OrderListAdapter;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.order.BynOrderData;
import com.renmefen.tjp.biyingniao.model.order.BynOrderModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.order.BynOrderUtils;
import com.renmefen.tjp.fragment.error.DataEmptyFragment;
import com.renmefen.tjp.view.order.OrdersTypeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 订单列表
 */
public class OrderTypeFragment extends BaseProjectFragment implements BynHttpCallback {

    /**
     * These values pass unchanged as the second argument of myOrders. getOrders sends no request
     * for any other value.
     */
    public static final int ORDER_STATUS_ALL = 0; // 全部
    public static final int ORDER_STATUS_PENDING_SETTLEMENT = 1; // 待结算
    public static final int ORDER_STATUS_COMPLETE_SETTLEMENT = 2; // 已结算
    public static final int ORDER_STATUS_FAILURE = 3; // 失效

    /**
     * Holds only the last page received; the adapter keeps the accumulated rows.
     */
    private List<BynOrderModel> orders;
    private LinearLayout headerLin;
    private LinearLayoutManager linearLayoutManager;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImageButton topBtn;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Half of this height is the scroll distance at which topBtn appears.
     */
    private float screenHeight;
    private float screenWidth;
    private OrderTypeViewFragment orderTypeViewFragment;
    private DataEmptyFragment dataEmptyFragment;

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    OrdersTypeView ordersTypeView;
    View headerView;

    /**
     * Page number, starting at 1, of the current or next request. initOrders resets it and
     * load-more raises it.
     */
    protected int page = 1;
    /**
     * Both are refreshed by getScrollYDistance on every scroll event and read right after it in
     * onScrolled.
     */
    private int rowHeight = 0;
    private int rowHeaderHeight = 0;
    private OrderListAdapter orderListAdapter;

    protected int status = ORDER_STATUS_ALL;
    private Type type = new TypeToken<BynOrderData>() {
    }.getType();

    public OrderTypeFragment() {
    }

    @Override
    public void onFragmentCreate() {
        // Read here, before any view exists, for later use by the scroll listener.
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View convertView, Bundle savedInstanceState) {
        headerLin = convertView.findViewById(R.id.headerLin);
        fragmentManager = getChildFragmentManager();
        // The child fragment comes from the layout and is used without a null check. It shares
        // orderTypeCallback with the header selector.
        orderTypeViewFragment = (OrderTypeViewFragment) fragmentManager.findFragmentById(R.id.orderTypeViewFragment);
        orderTypeViewFragment.setOrderTypeCallback(orderTypeCallback);

        twinklingRefreshLayout = convertView.findViewById(R.id.twinklingRefreshLayout);
        // This local ProgressLayout shadows the headerView field and serves only as the
        // pull-refresh indicator.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecorationOrder(getContext()));
        topBtn = convertView.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh reloads page 1 without the loading dialog. The refresh indicator is
                // closed right away, not when the response arrives.
                initOrders(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is raised before the request, and onFailureCallback lowers it again so the
                // failed page is requested again later. Example: page 2 fails, page drops back to
                // 1, and the next pull asks for 2 again.
                page++;
                getOrders(status);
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
                // Example: on a screen 1920 px tall, topY is 960, so topBtn shows once the
                // estimated offset reaches 960 px.
                int distance = getScrollYDistance();
                int topY = (int) screenHeight / 2;
                if (distance >= topY) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }

                // rowHeight holds the first visible row's height and rowHeaderHeight the height of
                // its headerLin. Example: row 600 and headerLin 100 show the title between 500 and
                // 700 px, or once past row 0.
                if (dy > 0) {//向上滚动
                    if ((distance >= rowHeight - rowHeaderHeight && distance <= rowHeight + rowHeaderHeight) || position > 0) {
                        showTitle();
                    }
                } else {//向下滑动
                    // The title hides only at the first row and at or below the lower bound. With
                    // a row of 600 and a headerLin of 100, that means 500 px or less.
                    if (distance <= rowHeight - rowHeaderHeight && position == 0) {
                        hideTitle();
                    }
                }

            }
        });
    }

    /**
     * Index of the first visible row, written by getScrollYDistance. onScrolled reads it only
     * after calling that method, so the value is current.
     */
    private int position;

    /**
     * The visibility checks skip setVisibility when headerLin is already in the wanted state.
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

    @Override
    public void onFragmentActivityCreated() {
        initOrders(false);
    }

    /**
     * Starts a fresh load: page goes back to 1 and the current status is requested again. The
     * dialog appears only when showLoading is true.
     */
    protected void initOrders(boolean showLoading) {
        if (showLoading) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getOrders(status);
    }

    /**
     * Stores the status so later load-more requests reuse it.
     */
    private void getOrders(int status) {
        this.status = status;
        getOrders();
    }

    /**
     * Empty for the default list. Subclasses return their own label, which initView passes to
     * OrderListAdapter.
     */
    public String getPlatformName() {
        return "";
    }

    /**
     * Builds the request from status and page. The first argument is fixed at 1 here, and
     * subclasses pass a different value.
     */
    public void getOrders() {
        switch (status) {
            case ORDER_STATUS_ALL:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 0, page, this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 1, page, this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 2, page, this);
                break;
            case ORDER_STATUS_FAILURE:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 3, page, this);
                break;
        }
    }

    @Override
    public void onSuccessCallback(String info) {

    }

    @Override
    public void onSuccessCallback(String info, BynBaseModel bynModel) {
        // bynModel.data holds the JSON for one page of orders.
        initView(bynModel.data);
    }

    @Override
    public void onFailureCallback(int code, String msg) {
        // Only load-more raises page, so only a failed later page is rolled back; a failed page 1
        // stays at 1.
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
        // Closes the dialog that initOrders(true) may have shown.
        dismissSweetAlertLoadingDialog();
    }

    protected List<BynOrderModel> initBynOrders(String info) {
        BynOrderData bynOrderData = gson.fromJson(info, type);
        // A missing body or a missing list becomes an empty list, so this method never returns
        // null.
        return bynOrderData == null || bynOrderData.getData() == null ? new ArrayList<BynOrderModel>() : bynOrderData.getData();
    }

    private void initView(String info) {
        orders = initBynOrders(info);
        // One transaction is begun per response, and each branch below commits it at most once.
        fragmentTransaction = fragmentManager.beginTransaction();

        //数据为空
        if (page == 1) {
            // On page 1, an empty result adds DataEmptyFragment once. A repeated empty page 1
            // leaves things as they are, because the isAdded check skips a second add.
            if (orders == null || orders.size() == 0) {
                if (!getErrorFragment().isAdded()) {
                    fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                    // commitAllowingStateLoss lets the change go through even after the activity
                    // state has been saved, where commit would throw.
                    fragmentTransaction.commitAllowingStateLoss();
                    visibilityErrorViewFrame(View.VISIBLE);
                }
            } else {
                fragmentTransaction.remove(getErrorFragment()).commitAllowingStateLoss();
                visibilityErrorViewFrame(View.GONE);
            }
        } else {
            // Any page after the first hides the empty view, even if that page came back empty.
            fragmentTransaction.remove(getErrorFragment()).commitAllowingStateLoss();
            visibilityErrorViewFrame(View.GONE);
        }

        // The first response builds the adapter and wraps it in SmartRecyclerAdapter to add the
        // header; later responses reuse it. Example: page 1 with 10 orders, then page 2 with 10,
        // gives 20 rows, while a refresh back to page 1 replaces them with the new page.
        if (orderListAdapter == null) {
            orderListAdapter = new OrderListAdapter(getContext(), orders,getPlatformName(), null);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(orderListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            if (page > 1) {
                for (BynOrderModel order : orders) {
                    orderListAdapter.addItem(order);
                }
            } else {
                orderListAdapter.setModels(orders);
            }
            orderListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Inflates once and caches the view in headerView, so repeat calls return the same view and
     * bind orderTypeCallback only once.
     */
    protected View initHeaderView() {
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), getHeaderView(), null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ordersTypeView = headerView.findViewById(R.id.ordersTypeView);
            initOrdersTypeView();
        }
        return headerView;
    }

    private void initOrdersTypeView() {
        ordersTypeView.initOrderTypeCallback(orderTypeCallback);
    }

    /**
     * Shared by both selectors. It syncs both to the chosen tag with notify false, stores the tag
     * as status and reloads page 1 without a dialog.
     */
    private OrdersTypeView.OrderTypeCallback orderTypeCallback = new OrdersTypeView.OrderTypeCallback() {
        @Override
        public void typeChange(int switchTag) {
            switchSortTag(switchTag, false);
            status = switchTag;
            initOrders(false);
        }

    };

    public void switchSortTag(int switchTag, boolean notify) {
        if (ordersTypeView != null) {
            // notify reaches only the child fragment; the header view always gets false.
            ordersTypeView.switchSortTag(switchTag, false);
        }
        if (orderTypeViewFragment != null) {
            orderTypeViewFragment.switchSortTag(switchTag, notify);
        }
    }

    /**
     * Estimates the scroll offset as the first visible index times that row's height, minus the
     * row's top, which assumes rows of equal height. Example: position 2, height 300 and top -50
     * give 2*300+50 = 650. It returns 0 when no layout manager or row view is found, or when an
     * exception is caught.
     */
    private int getScrollYDistance() {
        int position = 0;
        try {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                this.position = position;
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int rowHeight = firstVisiableChildView.getHeight();
                    this.rowHeight = rowHeight;
                    LinearLayout headerLin = (LinearLayout) firstVisiableChildView.findViewById(R.id.headerLin);
                    // Reset before the lookup so that a row without headerLin leaves 0 rather than
                    // the previous row's value.
                    this.rowHeaderHeight = 0;
                    if (headerLin != null) {
                        this.rowHeaderHeight = headerLin.getHeight();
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
    public boolean isErrorView() {
        return true;
    }

    /**
     * Created once and reused, so the isAdded check and the remove in initView refer to the same
     * instance. Bundle keys "0" and "1" carry the image resource and the message.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "还没有订单噢～");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    // 重新加载
    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            // initOrders also resets page, so this only repeats it. This reload shows the loading
            // dialog.
            page = 1;
            initOrders(true);
        }
    };

    /**
     * Overridable header layout. It must contain a view with id ordersTypeView, because
     * initHeaderView binds the callback to it without a null check.
     */
    protected int getHeaderView() {
        return R.layout.order_type_header_view;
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
    public int setFragmentContentView() {
        return R.layout.order_type_fragment;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

}
