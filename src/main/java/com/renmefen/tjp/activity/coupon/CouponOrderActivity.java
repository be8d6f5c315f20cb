/*
 * Lists the user's coupon orders page by page with pull-to-refresh and load-more, and either opens
 * an order's detail page or copies its order number. onCreate calls initOrders, which resets page
 * to 1 and calls getOrders. getOrders requests that page through YzCouponUtils and passes a
 * successful reply to initView. initView parses the data with initBynCouponOrders and then builds
 * the adapter, replaces its rows on page 1, or appends them on later pages. Load-more raises page
 * before requesting, and a failed request lowers it again.
 */
package com.renmefen.tjp.activity.coupon;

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
import com.renmefen.tjp.adapter.coupon.CouponOrderAdapter;
import com.renmefen.tjp.adapter.order.ListDividerItemHeaderDecorationOrder;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponUseDataModelV3;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券订单
 */

public class CouponOrderActivity extends BaseProjectFragmentActivity {

  /**
   * Page number sent with the next request; initOrders sets it to 1 and each load-more raises it
   * by one.
   */
  protected int page = 1;
  private RecyclerView recyclerView;
  private LinearLayoutManager linearLayoutManager;
  private CouponOrderAdapter couponOrderAdapter;//卡券订单适配器
  private List<BynCouponUseModelV3> orders;//卡券订单数据
  private TwinklingRefreshLayout twinklingRefreshLayout;//下拉刷新和上拉加载更多
  /**
   * Gson target type that initBynCouponOrders uses to parse the reply into
   * BynCouponUseDataModelV3.
   */
  private Type type = new TypeToken<BynCouponUseDataModelV3>() {
  }.getType();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initOrders(false);
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.coupon_order_activity);
  }

  @Override
  public void findViewById() {
    setTitleView("卡券订单");
    setSysTitleColor(R.color.white, true);
    twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
    ProgressLayout headerView = new ProgressLayout(this);
    headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
    twinklingRefreshLayout.setHeaderView(headerView);
    recyclerView = findViewById(R.id.recyclerView);
    linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new ListDividerItemHeaderDecorationOrder(this));
  }

  @Override
  public void setListener() {
    setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishActivity();
      }
    });

    twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
        super.onRefresh(twinklingRefreshLayout);
        // A pull-down restarts from page 1; load-more is never switched off in this class, so
        // nothing needs to be turned back on here.
        initOrders(false);
        twinklingRefreshLayout.finishRefreshing();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
        super.onLoadMore(twinklingRefreshLayout);
        // The page is raised first so that getOrders fetches the next one, for example page 1 to
        // page 2; onFailureCallback undoes the raise if the request fails.
        page++;
        getOrders();
        // Closes the footer as soon as the request is issued, rather than when the reply arrives.
        twinklingRefreshLayout.finishLoadmore();
      }
    });
  }

  /**
   * 初始化卡券订单列表
   *
   * @param showLoading true显示加载框，false不显示加载框
   */
  protected void initOrders(boolean showLoading) {
    if (showLoading) {
      showSweetDialogLoading("加载中...");
    }
    page = 1;
    getOrders();
  }

  /**
   * 获取卡券订单数据
   */
  private void getOrders() {
    YzCouponUtils.getInstance(this).getCouponOrderList(page, new YzHttpCallback() {
      @Override
      public void onSuccessCallback(String data, YzBaseModel yzBaseModel) {
        initView(yzBaseModel.data);
      }

      @Override
      public void onSuccessCallback(String data) {

      }

      @Override
      public void onFailureCallback(int state, String msg) {
        // Only load-more requests raise page, so a failed page-1 request keeps page at 1.
        if (page > 1) {
          page--;
        }
        showToast(msg);
      }

      @Override
      public void onComplete() {
        // Closes any loading dialog opened by initOrders(true).
        dismissSweetAlertLoadingDialog();
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }
    });
  }

  /**
   * 解析卡券订单数据
   */
  protected List<BynCouponUseModelV3> initBynCouponOrders(String data) {
    // Parses the data string with gson and returns the inner list, or a new empty list when the
    // reply has none, so initView can call size() without a null check.
    BynCouponUseDataModelV3 model = gson.fromJson(data, type);
    List<BynCouponUseModelV3> orders;
    if (model.getData() == null) {
      orders = new ArrayList<>();
    } else {
      orders = model.getData();
    }
    return orders;
  }

  private void initView(String data) {
    orders = initBynCouponOrders(data);
    // An empty later page only shows a toast and keeps the existing rows. An empty page 1 goes on
    // below, so a refresh that finds no orders leaves the adapter holding an empty list.
    if (orders.size() == 0 && page > 1) {
      showToast("暂无数据");
      return;
    }
    if (couponOrderAdapter == null) {
      couponOrderAdapter = new CouponOrderAdapter(this, orders, callback);
      recyclerView.setAdapter(couponOrderAdapter);
    } else {
      // Page 2 or higher appends each order after the existing rows, and page 1 replaces them all.
      if (page > 1) {
        for (BynCouponUseModelV3 order : orders) {
          couponOrderAdapter.addItem(order);
        }
      } else {
        couponOrderAdapter.setModels(orders);
      }
      couponOrderAdapter.notifyDataSetChanged();
    }
  }

  private CouponOrderAdapter.ConnectCallback callback = new CouponOrderAdapter.ConnectCallback() {
    @Override
    public void itemCallback(int position, BynCouponUseModelV3 order) {
      //订单详情页
      Map<String, Object> map = new HashMap<>();
      // The whole order object goes to CouponUseInfoActivity under key "0".
      map.put("0", order);
      jumpActivity(CouponUseInfoActivity.class, false, map);
    }

    @Override
    public void itemCopyOrderSnCallback(int position, String orderSn) {
      //复制订单号
      if (BynUtils.copyRecommend(CouponOrderActivity.this, orderSn)) {
        showToast("复制成功");
      }
    }
  };

  @Override
  protected boolean isTitleView() {
    return true;
  }

  @Override
  protected boolean isIntentAnimation() {
    return true;
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }
}
