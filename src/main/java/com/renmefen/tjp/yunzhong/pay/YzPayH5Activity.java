/*
 * Payment screen that reads the order number from extra "1", shows it, and on pay sends it through
 * YzCouponUtils.couponPayOrder. orderNo is read before super.onCreate, so it is already set if the
 * base class builds the views during that call. A loading dialog covers the request, and only
 * onComplete dismisses it.
 */
package com.renmefen.tjp.yunzhong.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.coupon.CouponOrderActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.coupon.YzCouponUtils;

/**
 * 卡券订单支付页 (CouponInfoActivity 下单后打开): extra "0" 订单ID, "1" 订单号。
 * <p>
 * 确认支付把订单号交给 pay-order, 是否已付款由服务端判定: 成功时打开卡券订单;
 * 否则提示服务端的消息, 订单保持未支付, 页面不关闭。
 */
public class YzPayH5Activity extends BaseProjectFragmentActivity {

    private String orderNo;

    private TextView orderNoTv;
    private Button payBtn;
    private Button orderBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value exists if the base class sets up views during
        // that call; a missing extra leaves it null, and the label then shows 订单号：null.
        orderNo = getIntent().getStringExtra("1");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_pay_h5_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("订单支付");
        orderNoTv = findViewById(R.id.orderNoTv);
        payBtn = findViewById(R.id.payBtn);
        orderBtn = findViewById(R.id.orderBtn);
        orderNoTv.setText("订单号：" + orderNo);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // 查看卡券订单, 关闭支付页
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CouponOrderActivity.class, true, null);
            }
        });
    }

    private void pay() {
        // Shown before the request starts; only onComplete dismisses it, so that callback must run
        // for the dialog to go away.
        showSweetDialogLoading("支付中...");
        YzCouponUtils.getInstance(this).couponPayOrder(orderNo, new YzHttpCallback() {
            // The one-argument success callback is left empty; all success handling sits in the
            // two-argument overload below.
            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Shows success and opens the coupon order list; the YzBaseModel payload is not
                // read.
                showToast("支付成功");
                jumpActivity(CouponOrderActivity.class, true, null);
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                // Only the server message is shown; the page stays open, so the user can press pay
                // again with the same orderNo.
                showToast(errorMessage);
            }

            // An authorization failure gets no toast and no navigation here.
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
