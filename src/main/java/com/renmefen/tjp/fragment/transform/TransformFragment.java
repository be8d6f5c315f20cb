/*
 * Shows a waiting screen while a purchase is handed off to a shopping app or page. The screen
 * shows the mall icon, an optional tip, an animated "jumping" line, the user's commission and the
 * coupon amount. onFragmentCreate reads the goods model and passes the arguments to subclasses
 * through initChannelGoodsDetail. Once the activity exists, the UI is filled in a fixed order and
 * then promoteUrl runs; it is empty here and each subclass uses it for its jump. A 60-second timer
 * animates the text and closes the activity with an error if it runs out, and onDestroy cancels
 * that timer.
 */
package com.renmefen.tjp.fragment.transform;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.utils.TjpUtils;

/**
 * 中转
 */
public class TransformFragment extends BaseProjectFragment {

    /**
     * Dot suffix for the animated text, which cycles through "", ".", "..", "..." and back to "".
     */
    private String point = "";
    protected BynGoodsDetailModelV3 bynGoodsDetailModel;
    private String mallName;
    private CountDownTimer countDownTimer;

    private ImageView mallIcon;
    private TextView tips, mallTips, earningsPrice, couponsPrice;
    private ConstraintLayout couponsLin, earningsLin;

    @Override
    public void onFragmentCreate() {
        // Goods model under key "0". The whole arguments bundle then goes to the subclass hook for
        // extra data.
        bynGoodsDetailModel = (BynGoodsDetailModelV3) getArguments().getSerializable("0");
        initChannelGoodsDetail(getArguments());
    }

    /**
     * 根据平台初始化参数 如果需要的话
     * */
    protected void initChannelGoodsDetail(Bundle bundle) {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.transform_fragment;
    }

    @Override
    public void findFragmentViewById(View root_view, Bundle savedInstanceState) {
        tips = root_view.findViewById(R.id.tips);
        mallIcon = root_view.findViewById(R.id.mallIcon);
        mallTips = root_view.findViewById(R.id.mallTips);

        earningsLin = root_view.findViewById(R.id.earningsLin);
        earningsPrice = root_view.findViewById(R.id.earningsPrice);
        couponsLin = root_view.findViewById(R.id.couponsLin);
        couponsPrice = root_view.findViewById(R.id.couponsPrice);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // These steps write to views bound in findFragmentViewById. promoteUrl runs last, so the
        // screen is filled before any delayed jump is scheduled.
        initMallIcon();         // 设置图标
        initMallTips();        // 设置提示
        initEarnings();         // 设置收益情况
        initCoupon();           // 设置券金额
        promoteUrl();           // 跳转
    }

    private void initMallIcon() {
        // An icon id of 0 means the mall has no icon, so the app icon is shown instead.
        if(getMallIcon()==0)
            mallIcon.setImageResource(R.mipmap.app_icon);
        else
            mallIcon.setImageResource(getMallIcon());
    }

    private void initMallTips() {
        // A null or empty tip hides the tip line.
        if (!TextUtils.isEmpty(getTips())) {
            tips.setText(getTips());
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        mallTips.setText(getMallTips());
        countDown();
    }

    private void countDown() {
        // 60000 ms at a 300 ms interval gives about 200 ticks, and one full cycle of four suffixes
        // takes 1.2 s.
        countDownTimer = new CountDownTimer(60000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the current suffix first and then advances it, so the first tick
                // shows the bare text.
                mallTips.setText(getMallTips() + point);
                switch (point) {
                    case "":
                        point = ".";
                        break;
                    case ".":
                        point = "..";
                        break;
                    case "..":
                        point = "...";
                        break;
                    case "...":
                        point = "";
                        break;
                }
            }

            @Override
            public void onFinish() {
                showToast("获取数据错误");
                finishActivity();
            }
        };
        countDownTimer.start();
    }

    protected int getMallIcon() {
        return BynUtils.getMallIcon(bynGoodsDetailModel.getPlatform_id(), bynGoodsDetailModel.isIs_tmall());
    }

    protected String getTips() {
        return "注意不要使用红包、集分宝下单，会无收益哦！";
    }

    protected String getMallTips() {
        mallName = BynUtils.getMallName(bynGoodsDetailModel.getPlatform_id(), bynGoodsDetailModel.isIs_tmall());
        // One mall name is swapped for another before it is displayed.
        mallName = mallName.equals("天猫") ? "淘宝" : mallName;
        return "正在跳转" + mallName;
    }

    private void initEarnings() {
        try {
            // TjpUtils works out the commission from the model's commission fields, discount price
            // and tk_rate. The rate is turned into a string and then parsed as a float.
            int commissionAmount = TjpUtils.getAppCommissionAmount(getContext(),
                    bynGoodsDetailModel.getFl_commission(),
                    bynGoodsDetailModel.getFl_commission_amount(), String.valueOf(bynGoodsDetailModel.getDiscount_price()),
                    Float.parseFloat(String.valueOf(bynGoodsDetailModel.getTk_rate())));
            // A zero or negative commission hides the earnings row.
            if (commissionAmount <= 0) {
                earningsLin.setVisibility(View.GONE);
            } else {
                earningsLin.setVisibility(View.VISIBLE);
                earningsPrice.setText(TjpUtils.changeF2Y(getContext(), commissionAmount));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            earningsLin.setVisibility(View.GONE);
        }
    }

    private void initCoupon() {
        // The coupon row is shown only when BynUtils reports a coupon, with the amount after a yen
        // sign.
        if (!BynUtils.isCouponEmpty(bynGoodsDetailModel.getCoupon_money())) {
            couponsLin.setVisibility(View.VISIBLE);
            couponsPrice.setText("¥ " + bynGoodsDetailModel.getCoupon_money());
        } else {
            couponsLin.setVisibility(View.GONE);
        }
    }

    public void promoteUrl() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops both the ticks and onFinish, so neither can update the views or close
        // the activity after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
