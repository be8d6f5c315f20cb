/*
 * Subclass for one mall that shows the platform name as its tip line. Three seconds after the
 * screen is filled, it tries the mall's deep link, then a coupon web page, and otherwise asks the
 * user to install the app.
 */
package com.renmefen.tjp.fragment.transform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;

import java.util.HashMap;
import java.util.Map;

public class TransformFragmentPdd extends TransformFragment {

    private BynPDDGoodsDetailModelV3 bynPDDGoodsDetailModel;

    @Override
    protected String getTips() {
        return "拼多多";
    }

    @Override
    protected void initChannelGoodsDetail(Bundle bundle) {
        super.initChannelGoodsDetail(bundle);
        // The mall-specific model comes from key "1"; the base class reads key "0".
        bynPDDGoodsDetailModel = (BynPDDGoodsDetailModelV3) bundle.getSerializable("1");
    }

    @Override
    public void promoteUrl() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skipped if the fragment is no longer attached when the delay ends.
                if (getContext() != null) {
                    goPddApp();
                }
            }
        }, 3000);
    }

    private void goPddApp() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(bynPDDGoodsDetailModel.getDeep_link()));
        // A resolvable deep link is opened and this screen closes. Otherwise a non-empty coupon
        // URL opens in WebActivity with key "0" as the URL and key "1" as the title. With neither,
        // an install prompt is shown and the screen closes.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
            finishActivity();
        } else if (!TextUtils.isEmpty(bynPDDGoodsDetailModel.getCoupon_click_url())) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynPDDGoodsDetailModel.getCoupon_click_url());
            map.put("1", "拼多多");
            jumpActivity(WebActivity.class, true, map);
        } else {
            showToast("请先下载拼多多APP");
            finishActivity();
        }
    }
}
