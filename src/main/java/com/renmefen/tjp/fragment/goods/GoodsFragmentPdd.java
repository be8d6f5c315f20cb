/*
 * Goods detail page for items fetched through BynPddGoodsUtilsV3. It keeps the extra
 * BynPDDGoodsDetailModelV3 from argument "1" and implements the buy and share hooks of
 * BaseGoodsFragment. Both actions send a user without a token to the login page. A buy refetches
 * the detail by item id, platform id and activity id, then opens TransformActivity, while a share
 * hands the stored models to ShareGoodsActivity.
 */
package com.renmefen.tjp.fragment.goods;

import android.os.Bundle;

import com.renmefen.tjp.activity.ShareGoodsActivity;
import com.renmefen.tjp.activity.TransformActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PDD goods detail page. Arguments key "1" must hold a BynPDDGoodsDetailModelV3, as
 * GoodsInfoFragment puts it.
 */
public class GoodsFragmentPdd extends BaseGoodsFragment {
    // 拼多多商品详情model
    private BynPDDGoodsDetailModelV3 bynPDDGoodsDetailModel;

    /**
     * Runs inside the base onFragmentCreate, so the common model from argument "0" is already set.
     */
    @Override
    protected void initChannelGoodsDetail(Bundle bundle) {
        super.initChannelGoodsDetail(bundle);
        // 初始化拼多多商品详情model
        bynPDDGoodsDetailModel = (BynPDDGoodsDetailModelV3) bundle.getSerializable("1");
    }

    /**
     * Triggered by the bottom buy button and, when a coupon exists, by the coupon row and its
     * button.
     */
    @Override
    protected void buy() {
        super.buy();
        // 判断是否登录
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        // 获取详情数据
        BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(bynGoodsDetailModel.getItem_id(), bynGoodsDetailModel.getPlatform_id(), bynGoodsDetailModel.getActivity_id(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // Both fields are overwritten from the same data JSON, so shareGoods afterwards
                // sends the refetched detail.
                bynGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                bynPDDGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynPDDGoodsDetailModelV3.class);
                Map<String, Object> map = new HashMap<>();
                // TransformActivity receives the common model under "0" and the platform model
                // under "1".
                map.put("0", bynGoodsDetailModel);
                map.put("1", bynPDDGoodsDetailModel);
                // 跳转中转页
                jumpActivity(TransformActivity.class, false, map);
            }

            @Override
            public void onSuccessCallback(String message) {

            }

            // A failed request only toasts the message; the page and its models stay unchanged.
            @Override
            public void onFailureCallback(int errno, String message) {
                showToast(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {
                // An authorization failure opens the login page, as the token check above does.
                jumpActivity(getLoginActivity());
            }
        });
    }

    /**
     * Reached from the bottom share button and from the title bar's share button.
     */
    @Override
    protected void shareGoods() {
        super.shareGoods();
        // 判断是否登录
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        // 传递model到分享页
        Map<String, Object> map = new HashMap<>();
        // These are the argument models until a buy succeeds and replaces them.
        map.put("0", bynGoodsDetailModel);
        map.put("1", bynPDDGoodsDetailModel);
        jumpActivity(ShareGoodsActivity.class, false, map);
    }
}
