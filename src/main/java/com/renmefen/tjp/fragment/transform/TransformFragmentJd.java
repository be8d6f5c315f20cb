/*
 * Subclass for one mall that reads its own detail model and shows its own warning tip. Three
 * seconds after the screen is filled, it tries the mall's deep link, then a coupon web page, and
 * otherwise gives up.
 */
package com.renmefen.tjp.fragment.transform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;

import java.util.HashMap;
import java.util.Map;

public class TransformFragmentJd extends TransformFragment {

    private BynJDGoodsDetailModelV3 bynJDGoodsDetailModel;

    @Override
    protected String getTips() {
        return "注意不要使用京券、京豆余额或E卡等虚拟货币，会导致你的收益减少哦！";
    }

    @Override
    protected void initChannelGoodsDetail(Bundle bundle) {
        super.initChannelGoodsDetail(bundle);
        // The mall-specific model comes from key "1"; the base class reads key "0".
        bynJDGoodsDetailModel = (BynJDGoodsDetailModelV3) bundle.getSerializable("1");
    }

    @Override
    public void promoteUrl() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skipped if the fragment is no longer attached when the delay ends.
                if (getContext() != null) {
                    goJdApp();
                }
            }
        }, 3000);
    }

    private void goJdApp() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(bynJDGoodsDetailModel.getDeep_link()));
        // If some activity can handle the deep link, it is started and this screen closes.
        // Otherwise a non-empty coupon URL opens in WebActivity, with key "0" as the URL and key
        // "1" as the title. If there is no coupon URL either, an install prompt is shown and the
        // screen closes.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
            finishActivity();
        } else if (!TextUtils.isEmpty(bynJDGoodsDetailModel.getCoupon_click_url())) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynJDGoodsDetailModel.getCoupon_click_url());
            map.put("1", "京东");
            jumpActivity(WebActivity.class, true, map);
        } else {
            showToast("请先下载京东APP");
            finishActivity();
        }
    }
}
