/*
 * Loads one product's details and hosts the matching channel page as a child fragment. The mall
 * id, item id and activity id come from the arguments. getGoods picks the JD, PDD or TB utility
 * for that mall and passes this fragment as the callback. On success, initView parses the reply
 * into the shared detail model plus a platform model. It then adds GoodsFragmentJd,
 * GoodsFragmentPdd or GoodsFragmentTb to R.id.mainView through a child transaction begun when the
 * view is found. PDD requests may first pass an authorization check that can open a web page
 * instead.
 */
package com.renmefen.tjp.fragment.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.user.v3.oauth.BynUserOauthModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.HashMap;
import java.util.Map;

// 商品详情
public class GoodsInfoFragment extends BaseProjectFragment implements BynHttpCallback {
    // 商城id
    private int mallId;
    private String itemId;
    private String activityId;
    // 事务管理者
    private FragmentTransaction fragmentTransaction;
    /**
     * One Bundle is reused across replies: the shared model goes under "0" and the platform model
     * under "1". Key "1" is the one GoodsFragmentTb reads its TB model from.
     */
    private Bundle bundle = new Bundle();

    public GoodsInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onFragmentCreate() {
        // 初始化商品id
        mallId = getArguments().getInt("0", BynUtils.TB);
        itemId = getArguments().getString("1");
        activityId = getArguments().getString("2");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_info_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle instanceState) {
        // 事务管理者
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        // 初始化沉浸式
        setSysTranslucentTitleColor(Color.TRANSPARENT, null, true);
    }

    @Override
    public void onFragmentActivityCreated() {
        getGoods();
    }

    private void getGoods() {
        // Any mallId other than JD, PDD or TB sends no request and leaves the page empty.
        switch (mallId) {
            case BynUtils.JD:
                // 京东商品
                BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(itemId, mallId, activityId, GoodsInfoFragment.this);
                break;
            case BynUtils.PDD:
                // 拼多多商品
                if (!bynSpImpV3.isOauthPdd()) {
                    // 判断未登录
                    if (TjpUtils.isEmptyBynToken(getContext())) {
                        BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(itemId, mallId, activityId, GoodsInfoFragment.this);
                    } else {
                        checkOauth();
                    }
                } else {
                    // 已经授权
                    BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(itemId, mallId, activityId, GoodsInfoFragment.this);
                }
                break;
            case BynUtils.TB:
                // 淘宝商品
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(itemId, mallId, activityId, GoodsInfoFragment.this);
                break;
        }
    }

    /**
     * 检验拼多多授权信息
     */
    private void checkOauth() {
        BynUserUtilsV3.getInstance(getContext()).isUnionOauthPdd(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // 解析拼多多授权数据
                BynUserOauthModel bynUserOauthModel = gson.fromJson(bynBaseModel.data, BynUserOauthModel.class);
                // When the server reports authorization, the flag is saved before getGoods runs
                // again. The second pass therefore takes the authorized branch instead of calling
                // checkOauth again.
                if (bynUserOauthModel.isIs_oauth()) {
                    // 已授权
                    bynSpImpV3.setOauthPdd(true);
                    getGoods();
                } else {
                    // 还未授权
                    oauthPdd(bynUserOauthModel);
                }
            }

            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onFailureCallback(int errno, String message) {
                // A failed authorization check only shows the message, and no detail request
                // follows.
                showToast(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * 跳转拼多多授权页
     */
    private void oauthPdd(BynUserOauthModel bynUserOauthModel) {
        Map<String, Object> map = new HashMap<>();
        // Opens WebActivity with the mobile short URL under "0" and a title under "1". No detail
        // request is made on this path.
        map.put("0", bynUserOauthModel.getOauth_url_info().getMobile_short_url());
        map.put("1", "拼多多授权");
        jumpActivity(WebActivity.class, false, map);
    }

    @Override
    public void setFragmentListener() {

    }

    /**
     * 获取数据成功回调
     */
    @Override
    public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
        initView(bynBaseModel.data);
    }

    @Override
    public void onSuccessCallback(String message) {

    }

    private void initView(String json) {
        // An empty data string returns before anything is parsed, so no child fragment is added.
        if (TextUtils.isEmpty(json)) return;
        // 解析商品详情数据
        BynGoodsDetailModelV3 bynGoodsDetailModel = gson.fromJson(json, BynGoodsDetailModelV3.class);
        // 传递商品详情数据
        bundle.putSerializable("0", bynGoodsDetailModel);
        // The branch follows platform_id from the reply, not the requested mallId. An unknown id
        // still stores key "0" but adds no fragment.
        switch (bynGoodsDetailModel.getPlatform_id()) {
            case BynUtils.JD:
                // 解析京东详情数据
                BynJDGoodsDetailModelV3 bynJDGoodsDetailModel = gson.fromJson(json, BynJDGoodsDetailModelV3.class);
                GoodsFragmentJd goodsFragmentJd = new GoodsFragmentJd();
                bundle.putSerializable("1", bynJDGoodsDetailModel);
                goodsFragmentJd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, goodsFragmentJd);
                // commitAllowingStateLoss lets the add go through even when the reply arrives
                // after the host has saved its state, where commit() would throw. The cost is that
                // the addition may not be restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case BynUtils.PDD:
                // 解析拼多多详情数据
                BynPDDGoodsDetailModelV3 bynPDDGoodsDetailModel = gson.fromJson(json, BynPDDGoodsDetailModelV3.class);
                bundle.putSerializable("1", bynPDDGoodsDetailModel);
                GoodsFragmentPdd goodsFragmentPdd = new GoodsFragmentPdd();
                goodsFragmentPdd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, goodsFragmentPdd);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case BynUtils.TB:
                // 解析淘宝详情数据
                BynTBGoodsDetailModelV3 bynTBGoodsDetailModel = gson.fromJson(json, BynTBGoodsDetailModelV3.class);
                bundle.putSerializable("1", bynTBGoodsDetailModel);
                GoodsFragmentTb goodsFragmentTb = new GoodsFragmentTb();
                goodsFragmentTb.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, goodsFragmentTb);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * 获取商品详情失败回调
     */
    @Override
    public void onFailureCallback(int errno, String message) {
        // Failures of the detail request show up only as a toast.
        showToast(message);
    }

    /**
     * 授权失败回调
     */
    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void post(Object message) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
