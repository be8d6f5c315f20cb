/*
 * Shows one coupon order: its goods name and a list of the coupons it holds, whose card numbers
 * can be copied. The order arrives as a serializable extra under key "0" and is read in onCreate
 * after super.onCreate. initView then fills goodsName and, when coupon details exist, sets a
 * YzCouponUseAdapter on recyclerView. Card-number taps reach the callback, which copies the number
 * and confirms with a toast.
 */
package com.renmefen.tjp.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;
import com.renmefen.tjp.yunzhong.adapter.coupon.YzCouponUseAdapter;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponUseModel;

import java.lang.reflect.Type;

/**
 * 卡券订单详情
 */

public class CouponUseInfoActivity extends BaseProjectFragmentActivity {

  private RecyclerView recyclerView;
  private TextView goodsName;
  private YzCouponUseModel yzCouponUseModel;
  private Type type = new TypeToken<YzCouponUseModel>() {
  }.getType();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView writes to goodsName and recyclerView, so it has to come after findViewById has
    // assigned them.
    yzCouponUseModel = (YzCouponUseModel) getIntent().getSerializableExtra("0");
    initView();
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.coupon_use_info_activity);
  }

  @Override
  public void findViewById() {
    setTitleView("卡券信息");
    setSysTitleColor(R.color.white, true);
    goodsName = findViewById(R.id.goodsName);
    recyclerView = findViewById(R.id.recyclerView);
  }

  @Override
  public void setListener() {
    setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishActivity();
      }
    });
  }

  private void initView() {
    // If the intent carries no order, a toast asks the user to contact support and the page stays
    // blank.
    if (yzCouponUseModel == null) {
      showToast("数据错误，请联系客服。");
      return;
    }
    goodsName.setText(yzCouponUseModel.getGoods_name());
    // Without coupon_info or its coupon list, only the goods name is shown; the list gets no
    // layout manager or adapter and stays empty.
    if (yzCouponUseModel.getCoupon_info() == null
        || yzCouponUseModel.getCoupon_info().getCoupons() == null) {
      return;
    }
    YzCouponUseAdapter adapter = new YzCouponUseAdapter(this,
        yzCouponUseModel.getCoupon_info().getCoupons(), callback);
    // The layout manager is set here rather than in findViewById, so it is attached only when
    // there are coupons to show.
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);
  }
  public YzCouponUseAdapter.ConnectCallback callback = new YzCouponUseAdapter.ConnectCallback() {
    // Plain item taps do nothing; only the card-number variant below acts.
    @Override
    public void itemCallback(int position, BynCouponsModelV3 model) {
    }

    @Override
    public void itemCallback(int position, String cardNumber) {
      //拷贝卡号
      if (BynUtils.copyRecommend(CouponUseInfoActivity.this, cardNumber)) {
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
