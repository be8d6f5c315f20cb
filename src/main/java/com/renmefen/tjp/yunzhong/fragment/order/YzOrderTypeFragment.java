/*
 * Shows a paged list of orders for one settlement status, with pull-to-refresh and load-more.
 * Requests go through YzOrderUtils with this fragment as callback; a success hops to the UI
 * thread, parses the data into orders and either replaces the adapter's list on page 1 or appends
 * on later pages. The shared page counter is reset by initOrders, raised by load-more and stepped
 * back on failure. An empty first page shows a lazily built empty-state fragment with a reload
 * action, and subclasses pick the status by overriding getStatus.
 */
package com.renmefen.tjp.yunzhong.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.fragment.error.DataEmptyFragment;
import com.renmefen.tjp.yunzhong.adapter.YzListDividerItemHeaderDecorationOrder;
import com.renmefen.tjp.yunzhong.adapter.YzOrderListAdapter;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.order.YzOrderData;
import com.renmefen.tjp.yunzhong.model.order.YzOrderModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.order.YzOrderUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YzOrderTypeFragment extends BaseProjectFragment implements YzHttpCallback {

    /**
     * These codes go straight to YzOrderUtils.getOrder; getOrders sends no request for any other
     * value.
     */
    public static final int ORDER_STATUS_FAILURE = -1; // 失效订单
    public static final int ORDER_STATUS_ALL = 0; // 全部订单
    public static final int ORDER_STATUS_PENDING_SETTLEMENT = 1; // 待结算订单
    public static final int ORDER_STATUS_COMPLETE_SETTLEMENT = 2; // 已结算订单

    /**
     * Last status requested; load-more reuses it, while initOrders refreshes it from getStatus().
     */
    protected int status = ORDER_STATUS_ALL;
    
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * One-based page number shared by refresh, load-more and the failure rollback.
     */
    protected int page = 1;

    private List<YzOrderModel> orders;
    private YzOrderListAdapter orderListAdapter;
    
    private DataEmptyFragment dataEmptyFragment;

    /**
     * Gson target type for the JSON string carried in the response's data field.
     */
    private Type type = new TypeToken<YzOrderData>(){}.getType();

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.yz_order_type_fragment;
    }

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @Override
    public void findFragmentViewById(View fragmentView, Bundle bundle) {
        // The child manager hosts the empty-state fragment inside the frame returned by
        // getErrorViewFrame.
        fragmentManager = getChildFragmentManager();

        twinklingRefreshLayout = (TwinklingRefreshLayout) fragmentView.findViewById(R.id.twinklingRefreshLayout);
        final ProgressLayout header = new ProgressLayout(getContext());
        // requireNonNull makes this fail at once if the fragment has no context when its view is
        // built.
        header.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);

        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new YzListDividerItemHeaderDecorationOrder(getContext()));
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load starts at page 1 without a loading dialog.
        initOrders(false);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                initOrders(false);

                // The indicator is closed as soon as the request call returns, not when the
                // response arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before requesting; onFailureCallback steps it back if the
                // request fails.
                page++;

                getOrders(status);

                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public boolean isErrorView() {
        return true;
    }

    /**
     * Resets to page 1 and requests the status from getStatus(), so a subclass override decides
     * which list loads; isDialog adds a loading dialog, which reload uses.
     */
    protected void initOrders(boolean isDialog){
        if (isDialog) showSweetDialogLoading("加载中...");
        page = 1;
        getOrders(getStatus());
    }

    private void getOrders(int status) {
        this.status = status;
        getOrders();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Each status maps to the same constant for YzOrderUtils; a value outside the four cases makes
     * no request.
     */
    public void getOrders() {
        switch (getStatus()) {
            case ORDER_STATUS_ALL: // 全部订单
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_ALL, page, this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT: // 待结算订单
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_PENDING_SETTLEMENT, page, this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT: // 已结算订单
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_COMPLETE_SETTLEMENT, page, this);
                break;
            case ORDER_STATUS_FAILURE: // 失效订单
                YzOrderUtils.getInstance(getContext()).getOrder(ORDER_STATUS_FAILURE, page, this);
                break;
        }
    }

    @Override
    public void onFailureCallback(int errorCode, String errorMsg) {
        // Undoes the load-more increment so the next attempt asks for the same page, e.g. a failed
        // page 3 leaves page 2 and the next load-more asks for 3 again; page 1 is never lowered.
        if (page > 1) page--;
        showToast(errorMsg);
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onSuccessCallback(String successBody) {}

    @Override
    public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
        final FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the response is dropped.
        if (activity == null) return;
        // The callback may arrive off the main thread, so view and adapter work is posted to the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {initView(yzBaseModel.data);
            }
        });
    }

    private void initView(String response) {
        orders = initYzOrders(response);

        fragmentTransaction = fragmentManager.beginTransaction();
        // 处理空布局
        if (page == 1 && (orders == null || orders.size() == 0)) {
            // Only an empty first page shows the empty state; the isAdded check stops repeated
            // empty refreshes from adding the same fragment twice.
            if (!getErrorFragment().isAdded()) {
                fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                fragmentTransaction.commitAllowingStateLoss();

                visibilityErrorViewFrame(View.VISIBLE);
            }
        } else {
            // Any non-empty page, or an empty later page, removes the empty state and hides its
            // frame.
            fragmentTransaction.remove(getErrorFragment()).commitAllowingStateLoss();
            visibilityErrorViewFrame(View.GONE);
        }

        // The first response creates the adapter; after that page > 1 appends, e.g. page 2's ten
        // orders go after page 1's, while page 1 replaces the whole list.
        if (orderListAdapter == null) {
            orderListAdapter = new YzOrderListAdapter(getContext(), orders, callback);
            recyclerView.setAdapter(orderListAdapter);
        } else {
            if (page > 1) {
                for (YzOrderModel orderModel : orders) {
                    orderListAdapter.addItem(orderModel);
                }
            } else {
                orderListAdapter.setModels(orders);
            }
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {

    }

    protected List<YzOrderModel> initYzOrders(String response) {
        YzOrderData orderData = gson.fromJson(response, type);
        // A null body or null data becomes an empty list, so initView can check the size and loop
        // without a null check.
        return orderData == null || orderData.getData() == null ? new ArrayList<YzOrderModel>() : orderData.getData();
    }

    private YzOrderListAdapter.ConnectCallback callback = new YzOrderListAdapter.ConnectCallback(){

        @Override
        public void itemCallback(int tag, YzOrderModel goods) {

        }

        @Override
        public void copyOrderId(String orderId) {
            // The toast appears only when the copy helper reports success.
            if (BynUtils.copyRecommend(getContext(), orderId)) {
                showToast("复制成功");
            }
        }
    };

    private BaseFragment getErrorFragment() {
        // Built once and reused, so the isAdded check in initView always sees the same instance;
        // its arguments carry the image under key "0" and the message under key "1".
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

    @Override
    public void post() {

    }

    @Override
    public void post(Object response) {

    }

    // 重新加载监听器
    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            // Restarts from page 1 and, unlike pull-to-refresh, shows a loading dialog.
            page = 1;
            initOrders(true);
        }
    };
}
