/*
 * Shows a brand's coupons in a paged list with pull-to-refresh and load-more, and opens a coupon's
 * detail page on tap. Intent extras "0", "1" and "2" supply the title, brand id and brand icon,
 * and onCreate then calls initCoupons, which resets page to 1 and calls getCoupons. getCoupons
 * asks BynCouponUtilsV3 for the current page of that brand and passes a successful reply to
 * initView. initView parses the reply with gson and then builds the adapter, replaces its rows on
 * page 1, or appends them on later pages. The shared page field ties these steps together:
 * load-more raises it first, and a failed request lowers it back.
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
import com.renmefen.tjp.adapter.coupon.CouponListAdapter;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration3;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponDataModelV3;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券列表
 */

public class CouponListActivity extends BaseProjectFragmentActivity {

  /**
   * Page number sent with the next request; initCoupons resets it to 1 and each load-more raises
   * it by one.
   */
  protected int page = 1;
  private TwinklingRefreshLayout twinklingRefreshLayout;
  private RecyclerView recyclerView;
  private CouponListAdapter couponListAdapter;//卡券列表适配器
  private BynCouponDataModelV3 bynCouponDataModelV3;//卡券主体数据
  private List<BynCouponModelV3> bynCouponModels;//卡券列表数据
  /**
   * Gson target type for the whole reply; initView uses it to parse the data string into
   * BynCouponDataModelV3.
   */
  private Type type = new TypeToken<BynCouponDataModelV3>() {
  }.getType();
  //卡券列表标题
  private String title;
  //品牌id
  private int brandId;
  //品牌头像
  private String brandIcon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // These fields must be set before findViewById runs, since it passes title to setTitleView,
    // and getCoupons sends brandId; brandId is 0 when extra "1" is missing.
    title = getIntent().getStringExtra("0");
    brandId = getIntent().getIntExtra("1", 0);
    brandIcon = getIntent().getStringExtra("2");
    super.onCreate(savedInstanceState);
    // initCoupons calls setEnableLoadmore on twinklingRefreshLayout, which findViewById assigns,
    // so it has to come after the views are found.
    initCoupons(false);
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.coupon_list_activity);
  }

  @Override
  public void findViewById() {
    setSysTitleColor(R.color.white, true);
    setTitleView(title);
    twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
    ProgressLayout headerView = new ProgressLayout(this);
    headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
    twinklingRefreshLayout.setHeaderView(headerView);
    recyclerView = findViewById(R.id.recyclerView);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration3(this));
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
        // A pull-down restarts from page 1 and turns load-more back on; the header closes right
        // after the request is issued, not when the reply arrives.
        super.onRefresh(twinklingRefreshLayout);
        initCoupons(false);
        twinklingRefreshLayout.finishRefreshing();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
        super.onLoadMore(twinklingRefreshLayout);
        //加载更多
        page++;
        getCoupons();
        twinklingRefreshLayout.finishLoadmore();
      }
    });
  }

  /**
   * 初始化卡券列表
   *
   * @param showLoading true显示加载框，false不显示加载框
   */
  protected void initCoupons(boolean showLoading) {
    if (showLoading) {
      showSweetDialogLoading("加载中...");
    }
    // Load-more is turned back on at every reset because initView switches it off once a page
    // comes back empty.
    twinklingRefreshLayout.setEnableLoadmore(true);
    page = 1;
    getCoupons();
  }

  /**
   * 获取卡券数据
   */
  private void getCoupons() {
    BynCouponUtilsV3.getInstance(this)
        .getCouponList(page, brandId, new BynHttpCallback() {
          @Override
          public void onSuccessCallback(String data, BynBaseModel bynBaseModel) {
            initView(bynBaseModel.data);
          }

          @Override
          public void onSuccessCallback(String data) {

          }

          @Override
          public void onFailureCallback(int state, String msg) {
            // Only a load-more request has raised page, so only then is it lowered; a failed
            // page-1 request leaves page at 1.
            if (page > 1) {
              page--;
            }
            showToast(msg);
          }

          @Override
          public void onComplete() {
            // Closes the dialog that initCoupons(true) opens; it is also called when no dialog was
            // shown.
            dismissSweetAlertLoadingDialog();
          }

          @Override
          public void onAuthorizationFailureCallback() {

          }
        });
  }

  private void initView(String data) {
    bynCouponDataModelV3 = gson.fromJson(data, type);
    // A reply with no data list is treated as an empty page, so the size check below never runs on
    // null.
    if (bynCouponDataModelV3.getData() == null) {
      bynCouponModels = new ArrayList<>();
    } else {
      bynCouponModels = bynCouponDataModelV3.getData();
    }
    // An empty page shows a toast, stops further load-more and returns before touching the
    // adapter, so rows already on screen stay; only initCoupons turns load-more back on.
    if (bynCouponModels.size() == 0) {
      showToast("暂无数据");
      twinklingRefreshLayout.setEnableLoadmore(false);
      return;
    }
    // The first non-empty reply creates the adapter with the list and the brand icon; later
    // replies reuse that adapter.
    if (couponListAdapter == null) {
      couponListAdapter = new CouponListAdapter(this, bynCouponModels,
          brandIcon, callback);
      recyclerView.setAdapter(couponListAdapter);
    } else {
      // Page 2 or higher appends each coupon after the existing rows, while page 1, as after a
      // refresh, replaces the whole list.
      if (page > 1) {
        for (BynCouponModelV3 bynCouponModel : bynCouponModels) {
          couponListAdapter.addItem(bynCouponModel);
        }
      } else {
        couponListAdapter.setModels(bynCouponModels);
      }
      couponListAdapter.notifyDataSetChanged();
    }
  }

  private CouponListAdapter.ConnectCallback callback = new CouponListAdapter.ConnectCallback() {
    @Override
    public void itemCallback(int position, BynCouponModelV3 bynCouponModel) {
      Map<String, Object> map = new HashMap<>();
      // CouponInfoActivity receives the coupon id under key "0" and the brand icon under key "1".
      map.put("0", bynCouponModel.getId());
      map.put("1", brandIcon);
      jumpActivity(CouponInfoActivity.class, false, map);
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
