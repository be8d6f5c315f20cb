/*
 * Handles clicks from decoration components. Each callback builds a map keyed "0", "1", "2" and
 * starts the matching screen through jumpActivity. Mini-program clicks instead go through the
 * WeChat SDK. An app-page click that needs login while the token is empty starts the login screen
 * with request code 1000, and the target parameters wait in targetMap. onActivityResult then opens
 * TargetActivity with them when login returns RESULT_OK.
 */
package com.renmefen.tjp.decoration.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.goods.yz.data.GoodsDataModel;
import com.renmefen.tjp.utils.TjpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 装修页面的基类：处理装修组件的点击。
 * H5 链接和云中商城商品用 WebActivity 打开，小程序经微信打开，比应鸟商品打开商品详情，
 * app 页面打开 TargetActivity(需登录且未登录时先登录，登录返回后继续打开)。
 */
public abstract class DecorationBaseFragment extends BaseMenuFragment {

    /**
     * 最后一次点击的 app 页面，登录返回后继续打开
     */
    private Map<String, Object> targetMap = new HashMap<>();

    /**
     * Implements CPSBaseView.CPSViewCallback. CPSBaseView.linkCallback calls the H5, mini-program
     * and app-page methods according to the link's is_minApp code.
     */
    protected CPSBaseView.CPSViewCallback cpsCallback = new CPSBaseView.CPSViewCallback() {
        @Override
        public void onYzGoodsConnectCallback(int position, GoodsDataModel model) {
            // 云中商城商品页：域名、i、商品ID
            Map<String, Object> map = new HashMap<>();
            // The yz_mall_goods_url template is filled with the domain, i and the goods id in that
            // order, so its placeholders must follow the same order.
            map.put("0", String.format(getString(R.string.yz_mall_goods_url), getString(R.string.yz_domain), getString(R.string.yz_i), model.getId()));
            map.put("1", model.getName());
            jumpActivity(WebActivity.class, false, map);
        }

        @Override
        public void onCPSBynGoodsConnectCallback(int position, BynGoodsModelV3 model) {
            // GoodsInfoActivity 读取 "0" 平台、"1" 商品ID、"2" 活动ID
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getPlatform_id());
            map.put("1", model.getItem_id());
            map.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }

        @Override
        public void onCPSViewInternalLinkConnectCallback(int position, String h5Link) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", h5Link);
            map.put("1", "");
            jumpActivity(WebActivity.class, false, map);
        }

        @Override
        public void onCPSViewMiniAppConnectCallback(int position, String ghId, String path) {
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getString(R.string.wx_app_id), false);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = ghId; // 填小程序原始id
            req.path = path;     // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }

        @Override
        public void onCPSViewAppConnectCallback(int position, String title, int targetType, int needLogin, Object target) {
            // TargetActivity 读取 "0" 跳转类型、"1" 跳转参数、"2" 标题
            targetMap.put("0", targetType);
            targetMap.put("1", target);
            targetMap.put("2", title);
            // targetMap is filled before the login check so the values are still there in
            // onActivityResult. A later app-page click overwrites them. Request code 1000 must
            // match the check in onActivityResult.
            if (needLogin == 1 && TjpUtils.isEmptyBynToken(getContext())) {
                onStartActivityForResult(1000, getLoginActivity());
            } else {
                jumpActivity(TargetActivity.class, false, targetMap);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 1000 reopens the saved target. A cancelled
        // login leaves targetMap as it is and opens nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            jumpActivity(TargetActivity.class, false, targetMap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
