/*
 * Loads goods from BynPddGoodsUtilsV3 after checking a stored authorization flag. When the flag is
 * false and a token exists, getGoods asks the server through checkOauth instead of loading. A
 * positive answer stores the flag and calls getGoods again, which then proceeds. A negative answer
 * opens a web page at the returned short link, and no goods are requested.
 */
package com.renmefen.tjp.fragment.goods;

import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.user.v3.oauth.BynUserOauthModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsListBySearchFragmentPdd extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        // With no token the check is skipped and the request proceeds.
        if (!bynSpImpV3.isOauthPdd() && !TjpUtils.isEmptyBynToken(getContext())) {
            checkOauth();
            return;
        }
        // CATEGORY and KEYWORD both use the keyword search, and PDD_TOP ignores searchValue. Types
        // 4 and 5 send nothing.
        if (searchType != SEARCH_TYPE_CATEGORY && searchType != SEARCH_TYPE_KEYWORD) {
            if (this.searchType == SEARCH_TYPE_ACTIVITY_TYPE) {
                BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(this.page, this.searchValue, this.sort, this);
            } else if (searchType == SEARCH_TYPE_PDD_TOP) {
                BynPddGoodsUtilsV3.getInstance(getContext()).getTopGoods(this.page, this.sort, this);
            }
        } else {
            BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(this.page, this.searchValue, this.sort, this);
        }
    }

    private void checkOauth() {
        BynUserUtilsV3.getInstance(getContext()).isUnionOauthPdd(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String response) {

            }

            @Override
            public void onFailureCallback(int failure_code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String response, BynBaseModel baseModel) {
                BynUserOauthModel data = gson.fromJson(baseModel.data, BynUserOauthModel.class);
                // The parsed model must be non-null. A failed check only shows its message, and
                // page is left as it is.
                if (data.isIs_oauth()) {
                    bynSpImpV3.setOauthPdd(true);
                    getGoods();
                } else {
                    oauthPdd(data);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens WebActivity with the short link under key "0" and a title under key "1".
     */
    private void oauthPdd(BynUserOauthModel data) {
        Map<String, Object> map = new HashMap<>();
        map.put("0", data.getOauth_url_info().getMobile_short_url());
        map.put("1", "拼多多授权");
        jumpActivity(WebActivity.class, false, map);
    }
}
