/*
 * Fills MineFragment's shared profile screen with this channel's user data. getUserInfo fetches
 * the user through YzUserUtils, parses the response data into YzUserModel with gson, then calls
 * initView so the base screen redraws. Each getter override reads the cached yzUser. The two order
 * entries open this channel's own order activities.
 */
package com.renmefen.tjp.yunzhong.fragment;

import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.fragment.menu.MineFragment;
import com.renmefen.tjp.yunzhong.activity.YzOrderActivity;
import com.renmefen.tjp.yunzhong.activity.YzPromoteOrderActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * 云中渠道“我的”：用户信息来自 plugin.aggregation-cps.api.member.index，
 * 我的订单、推广订单进入云中订单页面，其余沿用 MineFragment。
 */
public class YzMineFragment extends MineFragment {

    /**
     * Null until the first successful fetch. Every getter below dereferences it, so they are meant
     * to run only after onSuccessCallback has set it.
     */
    private YzUserModel yzUser;

    @Override
    protected void getUserInfo() {
        // After one success the user stays cached for the fragment's life, and later calls skip
        // the request. A failure leaves it null, so the next call tries again.
        if (yzUser != null) return;
        YzUserUtils.getInstance(getContext()).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Parsed before initView runs, because initView draws through the getters below.
                yzUser = gson.fromJson(yzBaseModel.data, YzUserModel.class);
                initView();
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                // Only failures reach the user; the other callbacks do nothing.
                showToast(errorMessage);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected String getUserName() {
        return yzUser.getName();
    }

    @Override
    protected String getUserIcon() {
        // The avatar goes through BynUtils.getHttpsUrl, like the other image addresses.
        return BynUtils.getHttpsUrl(yzUser.getAvatar());
    }

    @Override
    protected int getFans() {
        return yzUser.getFans();
    }

    @Override
    protected String getRecommendCode() {
        return yzUser.getRecommend_code();
    }

    @Override
    protected String getBalanceAmount() {
        return yzUser.getBalance_amount();
    }

    @Override
    protected String getTodayPreAmount() {
        return yzUser.getToday_pre_amount();
    }

    @Override
    protected String getLastMonthSettleAmount() {
        return yzUser.getLast_month_settle_amount();
    }

    @Override
    protected String getThisMonthPreAmount() {
        return yzUser.getThis_month_pre_amount();
    }

    @Override
    protected String getLastMonthPreAmount() {
        return yzUser.getLast_month_pre_amount();
    }

    @Override
    protected void toMyOrder() {
        jumpActivity(YzOrderActivity.class);
    }

    @Override
    protected void toPromoteOrder() {
        jumpActivity(YzPromoteOrderActivity.class);
    }
}
