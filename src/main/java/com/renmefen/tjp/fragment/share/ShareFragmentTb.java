/*
 * Builds the share text for a Taobao goods detail from the model passed under argument key "1".
 * initRecommendBank picks which optional sections the user may toggle, and refreshRecommendView
 * rebuilds the text from the toggles held in shareBankAdapter's map plus fixed sections that do
 * not depend on any toggle. getGoodsBuyUrl supplies the link used by the link section.
 */
package com.renmefen.tjp.fragment.share;

import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.utils.TjpUtils;

/**
 * Taobao variant: reads a Taobao detail model and builds the share text from its price, coupon
 * and commission fields, plus the tkl block as the community tab writes it.
 */
public class ShareFragmentTb extends ShareFragment {

    private BynTBGoodsDetailModelV3 bynTBGoodsDetailModel;

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // super runs first so the generic model from "0" is loaded too; "1" holds the Taobao model.
        this.bynTBGoodsDetailModel = (BynTBGoodsDetailModelV3) getArguments().getSerializable("1");
    }

    @Override
    public void initRecommendBank() {
        // Title and link are always offered, while the commission and invite-code sections are
        // offered only when there is a commission above zero or a stored recommend code.
        recommendBank.add(RECOMMEND_TITLE);
        if (bynTBGoodsDetailModel.getFl_commission_amount() > 0) {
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
        // Map values are Booleans, and a section absent from the map is null, so each is
        // null-checked before unboxing to avoid a NullPointerException.
        if (shareBankAdapter.getMap().get(RECOMMEND_TITLE) != null && shareBankAdapter.getMap().get(RECOMMEND_TITLE)) {
            stringBuilder.append(bynTBGoodsDetailModel.getTitle());
            stringBuilder.append("\n");
        }
        // The on-sale price is shown only when there is a coupon; without one, only the final
        // price below appears.
        if (!BynUtils.isCouponEmpty(bynTBGoodsDetailModel.getCoupon_money())) {
            stringBuilder.append("【在售价】");
            stringBuilder.append(bynTBGoodsDetailModel.getPrice());
            stringBuilder.append("元");
            stringBuilder.append("\n");
        }
        // The final price is not a toggle and always appears.
        stringBuilder.append("【到手价】");
        stringBuilder.append(bynTBGoodsDetailModel.getDiscount_price());
        stringBuilder.append("元");
        stringBuilder.append("\n");
        if (shareBankAdapter.getMap().get(RECOMMEND_COMMISSION) != null && shareBankAdapter.getMap().get(RECOMMEND_COMMISSION)) {
            // The commission amount goes through BynUtils.changeF2Y before it is shown.
            stringBuilder.append("【用");
            stringBuilder.append(getString(R.string.app_name));
            stringBuilder.append("再省】");
            stringBuilder.append(BynUtils.changeF2Y(bynTBGoodsDetailModel.getFl_commission_amount()));
            stringBuilder.append("元");
            stringBuilder.append("\n");
        }
        // Download link and invite code form one section, shown only when that toggle is on.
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
        // 淘口令
        if (!TextUtils.isEmpty(bynTBGoodsDetailModel.getTkl())) {
            // The tkl block appears whenever the model has one, with no toggle, and is formatted
            // by BynUtils.assembleTkl.
            stringBuilder.append("--------------------");
            stringBuilder.append("\n");
            stringBuilder.append(BynUtils.assembleTkl(bynTBGoodsDetailModel.getTkl()));
            stringBuilder.append("\n");
        }
        // The link section ends without a newline because it is always the last one.
        if (shareBankAdapter.getMap().get(RECOMMEND_INVITE_LINK) != null && shareBankAdapter.getMap().get(RECOMMEND_INVITE_LINK)) {
            stringBuilder.append("--------------------");
            stringBuilder.append("\n");
            stringBuilder.append("【商品链接】");
            stringBuilder.append(getGoodsBuyUrl());
        }
        // Rebuilt from scratch each call, so flipping a toggle and calling this again gives the
        // full text anew.
        recommendInfo.setText(stringBuilder);
    }

    /**
     * Taobao goods are bought through the yz goods page: domain, yz_i, item id, the literal 1,
     * then the login user id, as CommunityFragment and GoodsImgActivity fill yz_goods_info_url.
     */
    @Override
    public String getGoodsBuyUrl() {
        return String.format(getResources().getString(R.string.yz_goods_info_url),
                getResources().getString(R.string.yz_domain),
                getResources().getString(R.string.yz_i),
                bynTBGoodsDetailModel.getItem_id(),
                1,
                getLoginUserId());
    }
}
