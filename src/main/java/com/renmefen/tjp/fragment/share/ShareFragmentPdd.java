/*
 * Share screen variant for BynPDDGoodsDetailModelV3 goods, built the same way as ShareFragmentJd.
 * It reads its own detail model from argument "1" and offers title, commission, invite code and
 * link options. It rebuilds the share text whenever an option changes. Its coupon click URL is the
 * buy URL, both for the parent's request and for the link line.
 */
package com.renmefen.tjp.fragment.share;

import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.renmefen.tjp.utils.TjpUtils;

public class ShareFragmentPdd extends ShareFragment {

    private BynPDDGoodsDetailModelV3 bynPDDGoodsDetailModel;

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // Must be set in onFragmentCreate, because initRecommendBank, getGoodsBuyUrl and
        // refreshRecommendView all read it after the parent's lifecycle continues.
        this.bynPDDGoodsDetailModel = (BynPDDGoodsDetailModelV3) getArguments().getSerializable("1");
    }

    @Override
    public void initRecommendBank() {
        recommendBank.add(RECOMMEND_TITLE);
        if (bynPDDGoodsDetailModel.getFl_commission_amount() > 0) {
            recommendBank.add(RECOMMEND_COMMISSION);
        }
        if (!TextUtils.isEmpty(TjpUtils.getRecommendCode(getContext()))) {
            recommendBank.add(RECOMMEND_INVITE_CODE);
        }
        recommendBank.add(RECOMMEND_INVITE_LINK);
    }

    @Override
    public void refreshRecommendView() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each optional block checks for a missing key before unboxing, so labels absent from the
        // adapter's map are skipped.
        if (shareBankAdapter.getMap().get(RECOMMEND_TITLE) != null && shareBankAdapter.getMap().get(RECOMMEND_TITLE)) {
            stringBuilder.append(bynPDDGoodsDetailModel.getTitle());
            stringBuilder.append("\n");
        }
        // The sale price is shown only when a coupon exists; the final price line is always
        // written.
        if (!BynUtils.isCouponEmpty(bynPDDGoodsDetailModel.getCoupon_money())) {
            stringBuilder.append("【在售价】");
            stringBuilder.append(bynPDDGoodsDetailModel.getPrice());
            stringBuilder.append("元");
            stringBuilder.append("\n");
        }
        stringBuilder.append("【到手价】");
        stringBuilder.append(bynPDDGoodsDetailModel.getDiscount_price());
        stringBuilder.append("元");
        stringBuilder.append("\n");
        if (shareBankAdapter.getMap().get(RECOMMEND_COMMISSION) != null && shareBankAdapter.getMap().get(RECOMMEND_COMMISSION)) {
            stringBuilder.append("【用");
            stringBuilder.append(getString(R.string.app_name));
            stringBuilder.append("再省】");
            // The commission amount is formatted with BynUtils.changeF2Y before "元" is appended.
            stringBuilder.append(BynUtils.changeF2Y(bynPDDGoodsDetailModel.getFl_commission_amount()));
            stringBuilder.append("元");
            stringBuilder.append("\n");
        }
        if (shareBankAdapter.getMap().get(RECOMMEND_INVITE_CODE) != null && shareBankAdapter.getMap().get(RECOMMEND_INVITE_CODE)) {
            stringBuilder.append("--------------------");
            stringBuilder.append("\n");
            stringBuilder.append("【下载APP】");
            stringBuilder.append(TjpUtils.getAppUrl(getContext()));
            stringBuilder.append("\n");
            stringBuilder.append("【邀请码】");
            stringBuilder.append(TjpUtils.getRecommendCode(getContext()));
            stringBuilder.append("\n");
        }
        // The link block ends without a trailing newline, so it is always the last part of the
        // text.
        if (shareBankAdapter.getMap().get(RECOMMEND_INVITE_LINK) != null && shareBankAdapter.getMap().get(RECOMMEND_INVITE_LINK)) {
            stringBuilder.append("--------------------");
            stringBuilder.append("\n");
            stringBuilder.append("【商品链接】");
            stringBuilder.append(getGoodsBuyUrl());
        }
        recommendInfo.setText(stringBuilder);
    }

    @Override
    public String getGoodsBuyUrl() {
        return bynPDDGoodsDetailModel.getCoupon_click_url();
    }


}
