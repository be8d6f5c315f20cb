/*
 * Shows a TB product's detail page on top of BaseGoodsFragment. The TB-specific model arrives in
 * the argument bundle under key "1" and drives the image-and-text list. That model is sent,
 * together with the shared detail model, when the user buys or shares. Buying and sharing both
 * open the login screen instead when no token is stored. Buying first fetches the detail again, so
 * the transfer page gets the reply's data. Both hand-offs put the shared model under "0" and the
 * TB model under "1".
 */
package com.renmefen.tjp.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmefen.tjp.activity.ShareGoodsActivity;
import com.renmefen.tjp.activity.TransformActivity;
import com.renmefen.tjp.adapter.goods.GoodsDetailAdapter;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragmentTb extends BaseGoodsFragment {
    // 淘宝商品详情model
    private BynTBGoodsDetailModelV3 bynTaoBaoGoodsDetail;
    // 图文详情recyclerview LinearLayout管理者
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initChannelGoodsDetail(Bundle bundle) {
        // Reads key "1" after the base class has run, matching the BynTBGoodsDetailModelV3 that
        // GoodsInfoFragment stores under that key. initImageGoodsInfo dereferences this field, so
        // the key must be present.
        super.initChannelGoodsDetail(bundle);
        // 初始化淘宝商品详情model
        bynTaoBaoGoodsDetail = (BynTBGoodsDetailModelV3) bundle.getSerializable("1");
        // 初始化图文详情recyclerview管理器
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The vertical manager is kept in a field because initImageGoodsInfo attaches it to the
        // image-and-text list.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void buy() {
        // The login check runs after the base buy(). With no stored token the method opens the
        // login page and sends no request.
        super.buy();
        // 判断是否登录
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        // 获取详情数据
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(bynGoodsDetailModel.getItem_id(), bynGoodsDetailModel.getPlatform_id(), bynTaoBaoGoodsDetail.getActivity_id(), new BynHttpCallback() {
            /**
             * 接口调用成功
             */
            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // 解析数据
                bynGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                // 解析数据
                bynTaoBaoGoodsDetail = gson.fromJson(bynBaseModel.data, BynTBGoodsDetailModelV3.class);
                // The same response JSON is parsed twice, into the shared model and the TB model.
                // Both fields are replaced before being passed on, so a later shareGoods also
                // sends these refreshed models.
                Map<String, Object> map = new HashMap<>();
                map.put("0", bynGoodsDetailModel);
                map.put("1", bynTaoBaoGoodsDetail);
                // 跳转中转页
                jumpActivity(TransformActivity.class, false, map);
            }

            // The remaining callbacks are empty, so a message-only, failed or unauthorized reply
            // leaves the page as it is.
            @Override
            public void onSuccessCallback(String message) {

            }

            /**
             * 接口调用失败
             */
            @Override
            public void onFailureCallback(int errno, String message) {

            }

            @Override
            public void onComplete() {

            }

            /**
             * 授权失败
             */
            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    @Override
    protected void initGoodsWebInfo(int mallId) {
        // The mallId argument is ignored, and the base method always receives 8.
        super.initGoodsWebInfo(8);
    }

    @Override
    protected void initImageGoodsInfo(int mallId) {
        // Example: cover "a" with images [b, c] shows [b, c]; cover "a" with no images shows [a];
        // no cover and no images hides the list. A non-empty image list always wins over the
        // cover.
        List<String> dataList = new ArrayList<>();
        // 申明默认的封面图
        if (!TextUtils.isEmpty(bynTaoBaoGoodsDetail.getCover_image())) {
            dataList.add(bynTaoBaoGoodsDetail.getCover_image());
        }
        if (bynTaoBaoGoodsDetail.getImages() != null && bynTaoBaoGoodsDetail.getImages().size() > 0) {
            // clear() empties only the local list that holds the cover, before the variable is
            // pointed at the model's image list.
            dataList.clear();
            dataList = bynTaoBaoGoodsDetail.getImages();
        }
        try {
            if (dataList != null && dataList.size() > 0) {
                goodsWebLin.setVisibility(View.VISIBLE);
                goodsWebRecyclerView.setVisibility(View.VISIBLE);
                // 刷新图文详情并设置点击回调
                goodsWebRecyclerView.setLayoutManager(linearLayoutManager);
                GoodsDetailAdapter goodsWebInfoAdapter = new GoodsDetailAdapter(getContext(), dataList, goodsDetailCallback);
                goodsWebRecyclerView.setAdapter(goodsWebInfoAdapter);
                initGoodsWebInfoShowHide(goodsWebRecyclerView);
            } else {
                goodsWebRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while building the list is printed and its message is toasted. The
            // whole image-and-text section is then hidden.
            e.printStackTrace();
            showToast(e.getMessage());
            goodsWebLin.setVisibility(View.GONE);
        }

    }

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
        // No request is made here, so the models sent are the ones from the bundle or from the
        // last buy() reply.
        map.put("0", bynGoodsDetailModel);
        map.put("1", bynTaoBaoGoodsDetail);
        jumpActivity(ShareGoodsActivity.class, false, map);
    }

}
