/*
 * Subclass that opens the goods' coupon click URL through the Alibaba Baichuan trade SDK 1.5 s
 * after the screen is filled, then closes the activity. It asks for the native client and falls
 * back to a web page if that cannot open. Results are reported only through toasts.
 */
package com.renmefen.tjp.fragment.transform;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;

import java.util.HashMap;

public class TransformFragmentTb extends TransformFragment {

    BynTBGoodsDetailModelV3 bynTaoBaoGoodsDetail;

    @Override
    public void onFragmentCreate() {
        // Read before super.onFragmentCreate, so the field is already set when the base class
        // calls initChannelGoodsDetail.
        bynTaoBaoGoodsDetail = (BynTBGoodsDetailModelV3) getArguments().getSerializable("1");
        super.onFragmentCreate();
    }

    @Override
    protected String getTips() {
        return "注意不要使用红包、集分宝下单，会无收益哦！";
    }

    @Override
    public void promoteUrl() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getContext() != null) {
                    // The URL and item id come from the base model. The activity closes right
                    // after the SDK call, without waiting for the callback.
                    goTaoBaoApp(bynGoodsDetailModel.getCoupon_click_url(), bynGoodsDetailModel.getItem_id());
                    finishActivity();
                }
            }
        }, 1500);
    }

    private void goTaoBaoApp(String url, String id) {
        AlibcDetailPage page = new AlibcDetailPage(id);
        AlibcShowParams showParams = new AlibcShowParams();
        // Opens natively in the named client, falls back to the H5 page if that fails, and uses
        // this app's package name as the back URL.
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl(getContext().getPackageName());
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        String adPid = "";
        String adzoneId = "";
        String ex_params = "";

        AlibcTaokeParams taokeParams = new AlibcTaokeParams(adzoneId, adPid, ex_params);
        taokeParams.setPid("");
        taokeParams.setAdzoneid("");

        HashMap<String, String> trackParam = new HashMap<>();

        AlibcTradeCallback callback = new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                showToast("request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only failure code -1 shows its message; all other codes are silent.
                if (code == -1) {
                    showToast(msg);
                }
            }
        };

        // The SDK gets the activity, the URL, the display and taoke parameters, an empty tracking
        // map and the callback.
        AlibcTrade.openByUrl(getActivity(), "", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParam, callback);
    }
}
