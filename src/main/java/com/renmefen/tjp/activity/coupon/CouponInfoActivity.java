/*
 * Shows a coupon product and orders one of its SKUs. init fetches the product by the id in intent
 * extra "0", initView parses it and shows the first SKU, and taps in the SKU list switch the shown
 * SKU through the adapter callback. switchCouponView stores the shown SKU in skuModelTag, which
 * decides the quantity rules and what buy orders. buyCoupon orders type 2 SKUs at once; other SKUs
 * go through a recharge account, which is fetched from CouponRechargeAccountActivity under request
 * 1000 or confirmed in a dialog, and kept in rechargeNumber. A placed order opens the payment page
 * with the order's id and number.
 */
package com.renmefen.tjp.activity.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.coupon.CouponSkuAdapter;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponPlaceOrderModel;
import com.renmefen.tjp.yunzhong.pay.YzPayH5Activity;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡券详情
 */
public class CouponInfoActivity extends BaseProjectFragmentActivity implements View.OnClickListener {

    private DisplayMetrics localDisplayMetrics;//获取屏幕信息工具类对象
    private float itemWidth;//屏幕宽度

    /**
     * quantity starts from the text the layout puts in couponQuantity; lessenQuantity stops
     * lowering it at 1, and a type 1 SKU caps it at 1.
     */
    private int id, quantity;
    /**
     * rechargeNumber stays null until CouponRechargeAccountActivity returns an account through
     * onActivityResult.
     */
    private String brandIcon, rechargeNumber;
    private SimpleDraweeView couponIcon, couponBrandIcon;
    private LinearLayout skuLin;
    private TextView skuCount, couponName, couponSalePrice, couponFacePrice,
            couponQuantity, couponInstruction, couponUseNotice;
    private RecyclerView skuRecyclerView;

    private Button addBtn, lessenBtn;
    private LinearLayout couponInstructionLin, couponHomeBtn,
            couponOrderBtn;
    private Button buyBtn;

    /**
     * Parsed product; it is set back to null when the response has no SKU list, which makes
     * buyCoupon refuse to order.
     */
    private BynCouponModelV3 bynCouponModelV3;
    /**
     * The TypeToken captures the model type for gson.fromJson in initView.
     */
    private Type type = new TypeToken<BynCouponModelV3>() {
    }.getType();

    private CouponSkuAdapter couponSkuAdapter;
    /**
     * Marks the tapped SKU as selected in the adapter, then redraws the page for it.
     */
    private CouponSkuAdapter.ConnectCallback callback = new CouponSkuAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponSkuModelV3 bynCouponSkuModelV3) {
            couponSkuAdapter.setTagId(position);
            switchCouponView(bynCouponSkuModelV3);
        }
    };
    /**
     * SKU now shown; it is null until the first successful load, so addQuantity and buyCoupon test
     * it for null.
     */
    private BynCouponSkuModelV3 skuModelTag;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The product id comes from extra "0" and the brand icon address from extra "1".
        id = getIntent().getIntExtra("0", 0);
        brandIcon = getIntent().getStringExtra("1");

        // The screen width is read before super.onCreate; switchCouponView sizes the coupon image
        // from it.
        localDisplayMetrics = getResources().getDisplayMetrics();
        itemWidth = localDisplayMetrics.widthPixels;


        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate, and its response fills the views found in
        // findViewById.
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_info_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("卡券详情");

        couponIcon = findViewById(R.id.couponIcon);
        skuLin = findViewById(R.id.skuLin);
        skuCount = findViewById(R.id.skuCount);
        skuRecyclerView = findViewById(R.id.skuRecyclerView);
        couponBrandIcon = findViewById(R.id.couponBrandIcon);
        couponName = findViewById(R.id.couponName);
        couponSalePrice = findViewById(R.id.couponSalePrice);
        couponFacePrice = findViewById(R.id.couponFacePrice);
        addBtn = findViewById(R.id.addBtn);
        lessenBtn = findViewById(R.id.lessenBtn);
        couponQuantity = findViewById(R.id.couponQuantity);
        couponInstructionLin = findViewById(R.id.couponInstructionLin);
        couponInstruction = findViewById(R.id.couponInstruction);
        couponUseNotice = findViewById(R.id.couponUseNotice);
        couponHomeBtn = findViewById(R.id.couponHomeBtn);
        couponOrderBtn = findViewById(R.id.couponOrderBtn);
        buyBtn = findViewById(R.id.buyBtn);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        skuRecyclerView.setLayoutManager(linearLayoutManager);

        // The starting quantity is parsed from the layout's text in couponQuantity, so that text
        // must be a plain integer or parseInt throws NumberFormatException.
        quantity = Integer.parseInt(couponQuantity.getText().toString().trim());
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        addBtn.setOnClickListener(this);
        lessenBtn.setOnClickListener(this);
        couponHomeBtn.setOnClickListener(this);
        couponOrderBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        couponUseNotice.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each view registered in setListener is routed here by its id; tapping the use notice
        // copies its text.
        switch (view.getId()) {
            case R.id.addBtn:
                addQuantity();
                break;
            case R.id.lessenBtn:
                lessenQuantity();
                break;
            case R.id.couponHomeBtn:
                jumpActivity(CouponIndexActivity.class);
                break;
            case R.id.couponOrderBtn:
                jumpActivity(CouponOrderActivity.class);
                break;
            case R.id.buyBtn:
                buyCoupon();
                break;
            case R.id.couponUseNotice:
                copyNotice();
                break;
        }
    }

    private void init() {
        // The loading dialog shown here is closed in onComplete; a failure only shows a toast with
        // the server message.
        showSweetDialogLoading("加载中...");
        BynCouponUtilsV3.getInstance(this).getCouponDetail(id, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // Only the response's data string is parsed, in initView.
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }


    private void initView(String data) {
        // The brand icon comes from the launching intent, not from the response, and goes through
        // BynUtils.getHttpsUrl before loading.
        couponBrandIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(brandIcon)));

        bynCouponModelV3 = gson.fromJson(data, type);
        // A product without a SKU list is dropped, so later taps on buy report that the product
        // does not exist.
        if (bynCouponModelV3.getSkus() == null) {
            bynCouponModelV3 = null;
            showToast("商品不存在");
            return;
        }
        // A single SKU needs no selector, so the row is hidden; otherwise the row shows the count,
        // e.g. three SKUs give "3种规格".
        if (bynCouponModelV3.getSkus() != null && bynCouponModelV3.getSkus().size() == 1) {
            skuLin.setVisibility(View.GONE);
        } else {
            skuLin.setVisibility(View.VISIBLE);

            skuCount.setText(bynCouponModelV3.getSkus().size() + "种规格");

            // The adapter is created only once and is given the callback that switches the shown
            // SKU.
            if (couponSkuAdapter == null) {
                couponSkuAdapter = new CouponSkuAdapter(this, bynCouponModelV3.getSkus(),
                        bynCouponModelV3, callback);
                skuRecyclerView.setAdapter(couponSkuAdapter);
            }
        }

        // The first SKU is shown until the user picks another.
        switchCouponView(bynCouponModelV3.getSkus().get(0));
    }


    private void switchCouponView(BynCouponSkuModelV3 bynCouponSkuModelV3) {
        skuModelTag = bynCouponSkuModelV3;
        // A type 1 SKU allows one unit per purchase: switching to one while quantity is 3 drops it
        // to 1 and updates the text.
        if (bynCouponSkuModelV3.getType() == 1 && quantity > 1) {
            quantity = 1;
            couponQuantity.setText(String.valueOf(quantity));
        }

        // The image is made square at full screen width, e.g. 1080 by 1080 pixels on a screen 1080
        // pixels wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth);
        couponIcon.setLayoutParams(params);

        // Falls back to the product logo when the SKU has none.
        couponIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(TextUtils.isEmpty(bynCouponSkuModelV3.getLogo()) ?
                bynCouponModelV3.getLogo() : bynCouponSkuModelV3.getLogo())));
        couponName.setText(bynCouponSkuModelV3.getName());
        couponSalePrice.setText("¥" + bynCouponSkuModelV3.getSale_price());
        couponFacePrice.setText("官方价¥" + bynCouponSkuModelV3.getFace_price());
        // The instruction block is hidden when the instruction is empty; otherwise its HTML is
        // rendered.
        if (TextUtils.isEmpty(bynCouponSkuModelV3.getInstruction())) {
            couponInstructionLin.setVisibility(View.GONE);
        } else {
            couponInstructionLin.setVisibility(View.VISIBLE);
            couponInstruction.setText(Html.fromHtml(bynCouponSkuModelV3.getInstruction()));
        }
        // Shows a placeholder when the SKU has no use notice; copyNotice copies whichever text is
        // displayed.
        couponUseNotice.setText(TextUtils.isEmpty(bynCouponSkuModelV3.getUse_notice()) ? "暂无使用须知" :
                Html.fromHtml(bynCouponSkuModelV3.getUse_notice()));

        // Status 2 turns off buying and quantity changes; any other status turns them back on,
        // which matters when switching away from such a SKU.
        if (bynCouponSkuModelV3.getStatus() == 2) {
            buyBtn.setEnabled(false);
            addBtn.setEnabled(false);
            lessenBtn.setEnabled(false);
        } else {
            buyBtn.setEnabled(true);
            addBtn.setEnabled(true);
            lessenBtn.setEnabled(true);
        }
    }

    private void addQuantity() {
        // For a type 1 SKU the increase is refused with a toast; other types have no upper limit
        // here.
        if (skuModelTag != null && skuModelTag.getType() == 1) {
            showToast("直充类型每次最大购买数为1");
        } else {
            quantity += 1;
            couponQuantity.setText(String.valueOf(quantity));
        }
    }

    private void lessenQuantity() {
        // Quantity is never lowered from 1.
        if (quantity == 1)
            return;

        quantity -= 1;
        couponQuantity.setText(String.valueOf(quantity));
    }

    private void buyCoupon() {
        // The checks run in order: product loaded, user signed in, and then the SKU type decides
        // the path.
        if (bynCouponModelV3 == null) {
            showToast("商品不存在");
            return;
        }

        // When isUserInfo is false, the screen from getLoginActivity opens and nothing is ordered.
        if (!isUserInfo()) {
            jumpActivity(getLoginActivity());
            return;
        }

        // Type 2 SKUs are ordered straight away without asking for an account.
        if (skuModelTag != null && skuModelTag.getType() == 2) {
            buy();
        } else {
            // A type 1 SKU with no account yet opens the account screen under request 1000; the
            // account comes back through onActivityResult.
            if (skuModelTag != null && skuModelTag.getType() == 1 && TextUtils.isEmpty(rechargeNumber)) {
                onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
            } else {
                // Otherwise the user confirms the account: "修改" reopens the account screen and
                // "确定" places the order.
                showSweetDialog("提示",
                        "确定充值-账户【" + rechargeNumber + "】",
                        "修改",
                        "确定",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dismissInitSweetAlertDialog();
                                onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
                            }
                        },

                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dismissInitSweetAlertDialog();
                                buy();
                            }
                        });
            }
        }
    }

    private void buy() {
        showSweetDialogLoading("提交中...");
        // The prices go to the order call as strings; quantity and rechargeNumber are the current
        // values, and rechargeNumber may still be null for type 2.
        YzCouponUtils.getInstance(this).
                couponPlaceOrder(bynCouponModelV3.getId(), skuModelTag.getId(), quantity, rechargeNumber,
                        String.valueOf(skuModelTag.getFace_price()), String.valueOf(skuModelTag.getSale_price()),
                        String.valueOf(skuModelTag.getCost_price()), new YzHttpCallback() {
                            @Override
                            public void onSuccessCallback(String json) {

                            }

                            @Override
                            public void onSuccessCallback(String msg, YzBaseModel yzBaseModel) {
                                // The order's data is parsed to get the id and number that the
                                // payment page needs.
                                YzCouponPlaceOrderModel model = gson.fromJson(yzBaseModel.data, YzCouponPlaceOrderModel.class);

                                // The payment activity receives the order id under key "0" and the
                                // order number under key "1".
                                Map map = new HashMap();
                                map.put("0", model.getOrder_id());
                                map.put("1", model.getOrder_no());

                                jumpActivity(YzPayH5Activity.class, false, map);
                            }

                            @Override
                            public void onFailureCallback(int code, String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onAuthorizationFailureCallback() {

                            }

                            @Override
                            public void onComplete() {
                                dismissSweetAlertLoadingDialog();
                            }
                        });
    }


    private void copyNotice() {
        // Copies the displayed notice, including the placeholder when there is none; the toast
        // appears only when BynUtils.copyRecommend reports success.
        if (BynUtils.copyRecommend(this, couponUseNotice.getText().toString().trim())) {
            showToast("复制成功");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data from the account screen's request 1000 is used.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            // The returned account replaces any earlier one even when it is empty; in that case a
            // toast warns, and the next buy for a type 1 SKU opens the account screen again.
            rechargeNumber = data.getStringExtra("0");
            if (TextUtils.isEmpty(rechargeNumber)) {
                showToast("充值账户不能为空");
            }
        }
    }
}
