/*
 * Card that shows one goods item, a BynGoodsModel read from the fragment arguments under "0". It
 * fills the cover, title, mall label, prices, coupon and earnings from the model in initView. The
 * two buttons call leftBtnListener and rightBtnListener, which are empty here, and their labels
 * come from getLeftString and getRightString. A subclass overrides these methods to set the
 * actions and labels.
 */
package com.renmefen.tjp.fragment.search.ai;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.BynUtilsV2;
import com.renmefen.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.renmefen.tjp.utils.TjpUtils;

public class AiSearchFragment extends BaseProjectFragment {
    /**
     * The field is protected so subclasses can read the item, for example its title or id, in
     * their button handlers.
     */
    protected BynGoodsModel bynGoodsModel;

    @Override
    public void post(Object obj) {
        // The object passed in is not used. The model is read again from the arguments and the
        // whole card is redrawn, so any new data must already be in the arguments.
        bynGoodsModel = (BynGoodsModel) getArguments().getSerializable("0");
        initView();
    }

    @Override
    public void onFragmentCreate() {
        // The model is loaded at creation so that initView has data when onFragmentActivityCreated
        // runs.
        bynGoodsModel = (BynGoodsModel) getArguments().getSerializable("0");
    }

    @Override
    public void post() {

    }

    /**
     * 返回跳转动画
     */
    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * 是否显示titleView
     */
    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.ai_search_fragment_taobao;
    }

    private SimpleDraweeView goodsCoverImg;
    private TextView goodsTitle;
    private TextView mallName;
    private TextView goodsPrice;
    private TextView discountPrice;
    private RelativeLayout couponLin;
    private TextView couponMoney;
    private RelativeLayout earningsLin;
    private TextView earningsMoney;
    private Button leftBtn;
    private Button rightBtn;

    @Override
    public void findFragmentViewById(View mFragmentView, @Nullable Bundle savedInstanceState) {
        goodsCoverImg = mFragmentView.findViewById(R.id.goodsCoverImg);
        goodsTitle = mFragmentView.findViewById(R.id.goodsTitle);
        mallName = mFragmentView.findViewById(R.id.mallName);
        goodsPrice = mFragmentView.findViewById(R.id.goodsPrice);
        discountPrice = mFragmentView.findViewById(R.id.discountPrice);
        couponLin = mFragmentView.findViewById(R.id.couponLin);
        couponMoney = mFragmentView.findViewById(R.id.couponMoney);
        earningsLin = mFragmentView.findViewById(R.id.earningsLin);
        earningsMoney = mFragmentView.findViewById(R.id.earningsMoney);
        leftBtn = mFragmentView.findViewById(R.id.leftBtn);
        rightBtn = mFragmentView.findViewById(R.id.rightBtn);
        // The labels are set once, when the views are found, from methods a subclass can override.
        leftBtn.setText(getLeftString());
        rightBtn.setText(getRightString());

    }

    public String getLeftString() {
        return "搜索更多";
    }

    public String getRightString() {
        return "领取优惠";
    }

    @Override
    public void setFragmentListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnListener();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnListener();
            }
        });
    }

    /**
     * Does nothing by default, so in this class a tap on the left button has no effect.
     */
    public void leftBtnListener() {

    }

    public void rightBtnListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // initView relies on findFragmentViewById having already set the view fields and on
        // onFragmentCreate having loaded the model.
        initView();
    }


    private void initView() {
        goodsCoverImg.setImageURI(Uri.parse(bynGoodsModel.getCover_image()));
        discountPrice.setText(bynGoodsModel.getDiscount_price());
        couponMoney.setText(bynGoodsModel.getCoupon_money() + "元券");
        goodsPrice.setText("原价¥" + bynGoodsModel.getPrice());
        // The mall name is looked up from the mall id; when the lookup gives an empty string, the
        // else branch shows the plain title with no mall label.
        String mallName = BynUtilsV2.getMallName(bynGoodsModel.getMall_id());
        String title = bynGoodsModel.getTitle();
        if (!TextUtils.isEmpty(mallName)) {
            this.mallName.setText(mallName);
            this.mallName.setBackgroundResource(BynUtilsV2.getMallBg(getContext(), bynGoodsModel.getMall_id()));
            // Three ideographic spaces indent the start of the title when a mall label is set.
            goodsTitle.setText("　　　" + title);
        } else {
            goodsTitle.setText(bynGoodsModel.getTitle());
        }
        // TjpUtils works out the commission from four model values and returns an int. The
        // earnings row shows it only when it is above zero, formatted through changeF2Y.
        int appCommissionAmount = TjpUtils.getAppCommissionAmount(getContext(), bynGoodsModel.getFl_commission(), bynGoodsModel.getFl_commission_amount(), bynGoodsModel.getDiscount_price(), bynGoodsModel.getTk_rate());
        if (appCommissionAmount <= 0) {
            earningsLin.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because post can redraw the card with another
            // model after an earlier pass hid the row.
            earningsLin.setVisibility(View.VISIBLE);
            earningsMoney.setText("收益" + TjpUtils.changeF2Y(getContext(), appCommissionAmount));
        }
        // The original price line and the coupon row are hidden or shown together. With no coupon,
        // only the discount price stays visible.
        if (BynUtils.isCouponEmpty(bynGoodsModel.getCoupon_money())) {
            goodsPrice.setVisibility(View.GONE);
            couponLin.setVisibility(View.GONE);
        } else {
            goodsPrice.setVisibility(View.VISIBLE);
            couponLin.setVisibility(View.VISIBLE);
        }
    }
}
